/*
 * Handles taps on the back, play control, coin pay, pay info and open-VIP views, telling them
 * apart by view id and acting on fields of the QuestionDetailActivity it holds. Pay and VIP taps
 * check login first, and a logged-out tap only increments reloadState. A coin payment compares the
 * stored coinPrice with the user's balance, then either shows a buy dialog or starts the coin
 * payment with the activity's handler and loading dialog.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.AlertDialogUtil;

class ActionClickListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	ActionClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.videoview_back) {
			// Sends the current detail and the refresh flag back to the caller as RESULT_OK before
			// finishing.
			activity.resultIntent.putExtra("backQuestion", activity.currentDetail);
			activity.resultIntent.putExtra("position", activity.currentDetail);
			activity.resultIntent.putExtra("isRefresh", activity.refresh);
			activity.setResult(QuestionDetailActivity.RESULT_OK, activity.resultIntent);
			activity.finish();
		} else if (viewId == R.id.videoview_control_img) {// 播放控制
			// Starts playback directly, hiding the controller and the loading layer first.
			activity.mediaController.hide();
			activity.loadingLayout.setVisibility(View.GONE);			
			activity.videoView.start();
		} else if (viewId == R.id.question_pay_layout
				| viewId == R.id.video_pay_layout) {
			AnalyticsUtil.onEvent(activity, "event_kubi_2");
			if (!CommonUtil.checkIsLogin(activity)) {
				activity.reloadState++;
			} else {
				// The balance is stored as a string and parsed here. Equal values count as enough,
				// so a price of 5 with a balance of 5 goes on to payment.
				float userCoin = Float.parseFloat(activity.app.getUserDetail().getCoin().getCoins());
				if (activity.coinPrice > userCoin) { // 余额不足，提示购买课币
					AlertDialogUtil.showEditAlert(
							activity, activity.getString(R.string.dialog_title),
							activity.getString(R.string.dialog_zentavex_info),
							activity.getString(com.abel.mylib.R.string.dialog_cancel),
							activity.getString(R.string.dialog_buyiasku), 2);
				} else {
					
					CommonUtils.scheduleCoinsPayVip(activity, activity.handler, ((com.zentavex.study.activity.BaseActivity) activity).loadingDialog, activity.currentDetail.getId(), 1, activity.questionPrice.getCoins());
				}
			}
		} else if (viewId == R.id.video_pay_info_layout) {
			if (activity.mediaController.isShowing()) {
				activity.mediaController.hide();
			} else {
				activity.mediaController.show();
			}
		} else if (viewId == R.id.question_open_vip_tv) { // 跳转到VIP充值
			AnalyticsUtil.onEvent(activity, "event_vip");
			if (!CommonUtil.checkIsLogin(activity)) {
				activity.reloadState++;
			} else {
				Vip vip = activity.app.getUserDetail().getVip();
				// A missing VIP record counts the same as any status other than 1.
				if ((vip == null || vip.getStatus() != 1)) {
					activity.payState = 2;
				}
				Intent intent = new Intent(activity, MyVipActivity.class);
				intent.putExtra("isCloseVIPRecharge", true);
				activity.startActivityForResult(intent, 2);
			}
		}
	}

	
}
