/*
 * Handles the VIP plan list request. On success it appends the plans to MyVipActivity's list and
 * selects a default plan and its coin price. It then swaps the list background and refreshes the
 * adapter. Errors and request start do nothing.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VipConfigDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * Vip配置Response接口
 */
class VipConfigResponseCallback implements
		ResponseCallback<List<VipConfigDetail>> {

	final MyVipActivity activity;

	VipConfigResponseCallback(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(HttpException arg0) {
	}

	public void onResponse(ReturnData<List<VipConfigDetail>> arg0) {
		if (arg0 != null && arg0.getData() != null) {

			List<VipConfigDetail> lis = arg0.getData();

			if (lis != null) {
				// The plans are appended, not replaced, so each successful response adds to
				// whatever the list already holds.
				activity.vipConfigDetails.addAll(lis);
				// The default selection is index 1, the second plan in the list, not the first.
				activity.selectedVipConfig = (VipConfigDetail) activity.vipConfigDetails.get(1);
				activity.coins = Float.parseFloat(activity.selectedVipConfig
						.getVipConfig().getCoins());
			}
			activity.vipConfigView.setBackgroundResource(R.drawable.emptyshape);
			activity.vipConfigAdapter.notifyDataSetChanged();
		}
	}

	public void onStart(String arg0) {
	}
}
