/*
 * Binds rows of withdrawal amounts. Each VipConfigDetail shows its price formatted by
 * CommonUtil.StringFormatDouble, followed by "RMB". The items and the context come from
 * BaseListAdapter.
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

public class WithdrawalsAdapter extends BaseListAdapter<VipConfigDetail> {

	public WithdrawalsAdapter(Context context) {
		super(context);
	}

	public WithdrawalsAdapter(Context context, List<VipConfigDetail> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row layout is inflated only when no recycled view is passed in, and the text view
			// is looked up on every call through UIUtil.get.
			convertView = LayoutInflater.from(context).inflate(R.layout.persional_mall_withdrawals_item, null);
		}
		TextView withdrawals_tv = UIUtil.get(convertView, R.id.mall_withdrawals_tv);
		VipConfigDetail vc = this.getItem(position);
		withdrawals_tv.setText(CommonUtil.StringFormatDouble(vc.getVipConfig().getPrice()) + "RMB");
		return convertView;
	}

}
