/*
 * Lists VIP plans from VipConfigDetail items, painting the row at currentPosition with the
 * vipcolor background and every other row transparent. payType, fixed at construction, picks the
 * layout: 1 shows the plan text, price and coin amount with the image hidden, while 2 shows the
 * image, hides the price and its unit, puts the coin amount plus 酷币 in the day view and the price
 * beside a 元 unit. Any other payType leaves the text views as inflated or last bound.
 * setCurrentPosition only stores the index; the highlight moves when rows next rebind. Coins and
 * prices both pass through CommonUtil.StringFormatInt before display.
 */
package com.zentavex.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.VipConfigDetail;

import java.util.List;

public class VipMealAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<VipConfigDetail> meals;
	/**
	 * Starts at 0, so the first plan is highlighted until a caller sets another.
	 */
	private int currentPosition = 0;
	private int payType;
	
	public VipMealAdapter(Context context, List<VipConfigDetail> meals, int payType) {
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.meals = meals;
		this.payType = payType;
		
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}


	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}



	public int getCount() {

		// Unlike the tree adapters, there is no null check, so the list passed in must be
		// non-null.
		return meals.size();
	}

	public Object getItem(int position) {

		return meals.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		VipMealViewHolder holder;

		if (convertView == null) {
			holder = new VipMealViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_vip_meal, null);

			holder.yuanView = (TextView) convertView.findViewById(R.id.yuan);
			holder.dayNumView = (TextView) convertView.findViewById(R.id.day_num);
			holder.moneyNumView = (TextView) convertView.findViewById(R.id.money_num);
			holder.amountView = (TextView) convertView.findViewById(R.id.zentavex_num);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.unitView = (TextView) convertView.findViewById(R.id.zentavex);
			
			convertView.setTag(holder);
		} else {
			holder = (VipMealViewHolder) convertView.getTag();
		}

		// Both branches set the background, since recycled rows keep their previous color.
		if(position == getCurrentPosition()){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.vipcolor));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		VipConfigDetail detail = meals.get(position);
		String coinText = CommonUtil.StringFormatInt(detail.getVipConfig().getCoins());
		String priceText = CommonUtil.StringFormatInt(detail.getVipConfig().getPrice());
		
		// Both branches set visibility as well as text, so a row's views follow the payType of
		// this adapter whatever they showed before.
		if(payType == 1){
			
			holder.imageView.setVisibility(View.GONE);
			
			holder.moneyNumView.setVisibility(View.VISIBLE);
			holder.yuanView.setVisibility(View.VISIBLE);
			
			holder.dayNumView.setText(detail.getVipConfig().getText());
			holder.moneyNumView.setText(priceText);
			holder.amountView.setText(coinText);
			
		}else if(payType == 2){
			
			holder.imageView.setVisibility(View.VISIBLE);
			
			holder.moneyNumView.setVisibility(View.GONE);
			holder.yuanView.setVisibility(View.GONE);

			// unitView is written only in this branch; under payType 1 it keeps the text from the
			// layout.
			holder.unitView.setText("元");
			holder.dayNumView.setText(coinText+"酷币");
			holder.amountView.setText(priceText);	
			
		}
		
		return convertView;
	}

	class VipMealViewHolder {
		public ImageView imageView;
		public TextView yuanView;
		public TextView dayNumView;
		public TextView moneyNumView;
		public TextView amountView;
		public TextView unitView;

	}

}
