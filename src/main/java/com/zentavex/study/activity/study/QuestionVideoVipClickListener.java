/*
 * Open-VIP button on the video controller. It records the event, and a logged-out user only
 * increments reloadState. Otherwise it opens MyVipActivity for a result with request code 2 and
 * isCloseVIPRecharge set, first setting payState to 2 when the user has no VIP record or its
 * status is not 1.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.Vip;

class QuestionVideoVipClickListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	QuestionVideoVipClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "event_vip");

		if (!CommonUtil.checkIsLogin(activity)) {
			activity.reloadState++;
		} else {
			Vip vip = activity.app.getUserDetail().getVip();
			if ((vip == null || vip.getStatus() != 1)) {
				activity.payState = 2;
			}
			Intent intent = new Intent(activity, MyVipActivity.class);
			intent.putExtra("isCloseVIPRecharge", true);
			activity.startActivityForResult(intent, 2);
		}
	}
}
