/*
 * Opens MyVipActivity for a logged-in user, with request code 2 and isCloseVIPRecharge set to
 * true. If the user has no VIP record, or its status is not 1, payFlag is set to 2 first.
 * Otherwise payFlag keeps its earlier value.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;

class VideoVipClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoVipClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtil.checkIsLogin(activity)) {
			boolean openVip = false;
			UserDetail userDetail = activity.app.getUserDetail();
			Vip vip = userDetail.getVip();
			
			openVip = vip == null || vip.getStatus() != 1;
			if (openVip) {
				activity.payFlag = 2;
			}
			
			Intent intent = new Intent(activity, MyVipActivity.class);
			intent.putExtra("isCloseVIPRecharge", true);
			activity.startActivityForResult(intent, 2);
		}
	}
}
