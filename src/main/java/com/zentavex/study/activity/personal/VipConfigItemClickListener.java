package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.AdapterView;

/**
 * VIP配置项点击事件
 */
class VipConfigItemClickListener implements AdapterView.OnItemClickListener {

	final MyVipActivity activity;

	VipConfigItemClickListener(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes vipConfigDetails directly, so the list and adapter must stay in
		// the same order.
		activity.selectedVipConfig = activity.vipConfigDetails.get(position);
		// getCoins returns a string; a value that is not a number makes parseFloat throw.
		activity.coins = Float
				.parseFloat(activity.selectedVipConfig.getVipConfig().getCoins());
		activity.vipConfigAdapter.setCurrentPosition(position);
		activity.vipConfigAdapter.notifyDataSetChanged();
	}
}
