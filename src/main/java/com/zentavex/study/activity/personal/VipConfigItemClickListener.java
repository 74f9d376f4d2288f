/*
 * Handles taps on a VIP plan row. It marks the tapped config as selected in MyVipActivity and
 * parses that plan's coin price into the activity's coins field. It then tells the config adapter
 * to highlight the new position and redraw.
 */
package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.model.VipConfigDetail;

/**
 * VIP配置项点击事件
 */
class VipConfigItemClickListener implements AdapterView.OnItemClickListener {

	final MyVipActivity activity;

	VipConfigItemClickListener(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View arg1, int arg2,
			long arg3) {
		activity.selectedVipConfig = (VipConfigDetail) activity.vipConfigDetails.get(arg2);
		// getCoins is a string, so Float.parseFloat throws NumberFormatException if it is not
		// numeric.
		activity.coins = Float
				.parseFloat(activity.selectedVipConfig.getVipConfig().getCoins());
		activity.vipConfigAdapter.setCurrentPosition(arg2);
		activity.vipConfigAdapter.notifyDataSetChanged();
	}
}
