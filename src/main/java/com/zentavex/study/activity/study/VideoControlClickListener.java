/*
 * Handles the video screen's controls by view id. Back returns the same result extras as
 * VideoBackClickListener and finishes. The play image hides the controller and the waiting layer,
 * then starts playback. The pay layout buys the video with coins. The pay-info area toggles the
 * controller.
 */
package com.zentavex.study.activity.study;

import android.app.Activity;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.widget.AlertDialogUtil;

class VideoControlClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoControlClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoview_back:
			activity.resultIntent.putExtra("backQuestion",
					activity.currentDetail);
			activity.resultIntent.putExtra("position", activity.position);
			activity.resultIntent.putExtra("isRefresh", activity.refresh);
			activity.setResult(Activity.RESULT_OK, activity.resultIntent);
			activity.finish();
			break;
		case R.id.videoview_control_img:
			activity.mController.hide();
			activity.waitingLayout.setVisibility(View.GONE);
			activity.videoView.start();
			break;
		case R.id.video_pay_layout:
			if (CommonUtil.checkIsLogin(activity)) {
				// Requires a logged-in user whose coin balance parses as a float. If the balance
				// is below coinPrice (for example, price 5 with 3 coins), the recharge dialog
				// opens. Otherwise the coin payment is scheduled with the activity's handler and
				// loading dialog.
				float coins = Float.parseFloat(activity.app.getUserDetail()
						.getCoin().getCoins());
				if (activity.coinPrice > coins) {
					AlertDialogUtil.showEditAlert(activity,
							activity.getString(R.string.dialog_title),
							activity.getString(R.string.dialog_zentavex_info),
							activity.getString(com.abel.mylib.R.string.dialog_cancel),
							activity.getString(R.string.dialog_buyiasku),
							2);
				} else {
					CommonUtils.scheduleCoinsPayVip(activity, activity.handler, activity.loadingDialog,
							activity.video.getVideo_id(), 2, activity.videoPrice.getCoins());
				}

			}
			break;
		case R.id.video_pay_info_layout:
			if (activity.mController.isShowing()) {
				activity.mController.hide();
			} else {
				activity.mController.show();
			}
			break;
		default:
			break;
		}
	}
}
