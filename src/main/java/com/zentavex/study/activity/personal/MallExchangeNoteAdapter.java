/*
 * Binds exchange-record rows: each VipConfigDetail shows its coin count and its price, both
 * formatted by CommonUtil.StringFormatDouble into the cool_coins and cool_coins_exchange_money
 * strings. The context and the item list come from BaseListAdapter.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.VipConfigDetail;
import com.tools.util.UIUtil;

import java.util.List;

//兑换记录
public class MallExchangeNoteAdapter extends BaseListAdapter<VipConfigDetail> {

	public MallExchangeNoteAdapter(Context context) {
		super(context);
	}

	public MallExchangeNoteAdapter(Context context, List<VipConfigDetail> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row layout is inflated only when no recycled view is passed in, and the views
			// are looked up again on every call through UIUtil.get.
			convertView = LayoutInflater.from(context).inflate(R.layout.persional_mall_exchange_note_item, null);
		}
		TextView tv1 = UIUtil.get(convertView, R.id.mall_cool_coins_tv);
		TextView tv2 = UIUtil.get(convertView, R.id.mall_cool_coins_exchange_money_tv);
		View view1 = UIUtil.get(convertView, R.id.mall_view1);
		View view2 = UIUtil.get(convertView, R.id.mall_view2);
		VipConfigDetail vc = this.getItem(position);
		tv1.setText(String.format(context.getResources().getString(R.string.cool_coins),
				CommonUtil.StringFormatDouble(vc.getVipConfig().getCoins())));
		tv2.setText(String.format(context.getResources().getString(R.string.cool_coins_exchange_money),
				CommonUtil.StringFormatDouble(vc.getVipConfig().getPrice())));
		// Only the last row shows mall_view2 and hides mall_view1; every other row does the
		// reverse. With 3 items, rows 0 and 1 show view1 and row 2 shows view2. Both views are set
		// each time because a recycled row keeps its earlier visibility.
		if (position == (this.getCount() - 1)) {
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
		} else {
			view2.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
