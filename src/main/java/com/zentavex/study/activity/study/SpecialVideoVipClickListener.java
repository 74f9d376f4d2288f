/*
 * Opens the VIP page from the video screen. It logs an analytics event first and then checks that
 * the user is logged in.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.model.Vip;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;

class SpecialVideoVipClickListener implements View.OnClickListener {
	final SpecialVideoListActivity activity;

	SpecialVideoVipClickListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "event_vip");
		if (!CommonUtil.checkIsLogin(activity)) {
			// When the user is not logged in, only refreshState is incremented and no page opens.
			activity.refreshState++;
			return;
		}
		Vip vip = activity.application.getUserDetail().getVip();
		if (vip == null || vip.getStatus() != 1) {
			// buyState becomes 2 when the user has no Vip record or its status is not 1; otherwise
			// it keeps its value.
			activity.buyState = 2;
		}
		Intent intent = new Intent(activity, MyVipActivity.class);
		intent.putExtra("isCloseVIPRecharge", true);
		// Request code 2 lets the activity's onActivityResult recognise the return from this page.
		activity.startActivityForResult(intent, 2);
	}
}
