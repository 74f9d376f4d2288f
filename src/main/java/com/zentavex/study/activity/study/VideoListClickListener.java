/*
 * Handles clicks on SpecialVideoListActivity's controls by view id. Back finishes the activity,
 * the play image starts the video, the pay layout runs the coin purchase and the info layout
 * toggles the media controller. Any other id does nothing.
 */
package com.zentavex.study.activity.study;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.widget.AlertDialogUtil;

class VideoListClickListener implements View.OnClickListener {
	final SpecialVideoListActivity activity;

	VideoListClickListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.study_video_player_back_tv:
				activity.finish();
				break;
			case R.id.study_video_control_img:
				// Starting playback from the play image also hides the waiting overlay and the
				// controller.
				activity.waitingLayout.setVisibility(View.GONE);
				activity.videoView.start();
				activity.mediaController.hide();
				break;
			case R.id.video_pay_layout:
				AnalyticsUtil.onEvent(activity, "event_kubi_3");
				// When the user is not logged in, refreshState is incremented and no payment
				// starts.
				if (!CommonUtil.checkIsLogin(activity)) {
					activity.refreshState++;
					return;
				}
				// The coin balance is held as a string; parseFloat throws NumberFormatException if
				// it is not numeric.
				float userMoney = Float.parseFloat(activity.application
						.getUserDetail().getCoin().getCoins());
				// A balance equal to the price is enough. With price 30, a balance of 30 pays,
				// while a balance of 29 shows the recharge dialog.
				if (activity.coinPrice > userMoney) {
					AlertDialogUtil.showEditAlert(activity, activity
							.getString(R.string.dialog_title), activity
							.getString(R.string.dialog_zentavex_info), activity
							.getString(com.abel.mylib.R.string.dialog_cancel), activity
							.getString(R.string.dialog_buyiasku), 2);
				} else {
					CommonUtils.scheduleCoinsPayVip(activity,
							activity.handler, activity.loadingDialog,
							activity.currentVideo.getVideo_id(),
							2, activity.videoPrice.getCoins());
				}
				break;
			case R.id.video_pay_info_layout:
				if (activity.mediaController.isShowing()) {
					activity.mediaController.hide();
				} else {
					activity.mediaController.show();
				}
				break;
			default:
				break;
		}
	}
}
