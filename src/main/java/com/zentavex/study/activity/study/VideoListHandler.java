/*
 * Message handler for SpecialVideoListActivity. Message 1 reports that no more videos exist and
 * ends the refresh animation. The sensor orientation message sets the screen orientation and
 * sensorHelper's flags. Message 100 completes a successful payment, and message 101 shows the
 * failure text.
 */
package com.zentavex.study.activity.study;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.SensorController;

class VideoListHandler extends Handler {
	final SpecialVideoListActivity activity;

	VideoListHandler(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.showToast(activity.getResources()
						.getString(R.string.video_no_data));
				activity.listView.onRefreshComplete();
				break;
			case SensorController.MSG_ORIENTATION:
				// arg1 carries the device orientation in degrees
				int orientation = msg.arg1;
				// The ranges are open, so readings of exactly 0, 45, 135, 225, 315 or 360 match no
				// branch and change nothing. The range from 135 to 225 matches but its branch is
				// empty, so the orientation stays as it is. For example, 90 gives reverse
				// landscape, 270 gives landscape and 10 gives portrait.
				if (orientation > 45 && orientation < 135) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					activity.sensorHelper.setReverse_flag(true);
					activity.sensorHelper.setSensor_flag(false);
					activity.sensorHelper.setStretch_flag(false);
				} else if (orientation > 135 && orientation < 225) {

				} else if (orientation > 225 && orientation < 315) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					activity.sensorHelper.setSensor_flag(false);
					activity.sensorHelper.setStretch_flag(false);
					activity.sensorHelper.setReverse_flag(false);
				} else if ((orientation > 315 && orientation < 360)
						|| (orientation > 0 && orientation < 45)) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					activity.sensorHelper.setSensor_flag(true);
					activity.sensorHelper.setStretch_flag(true);
					activity.sensorHelper.setReverse_flag(false);
				}
				break;
			case 100:
				activity.showToast(activity
						.getString(R.string.pay_success));
				activity.payInfoLayout.setVisibility(View.GONE);
				activity.deductCoins();
				// The coins are deducted and the video is unlocked before its MP4 URL is loaded
				// into the player.
				activity.unlockVideo();
				activity.videoLoading(activity.currentVideo
						.getVideo_url_mp4());
				break;
			case 101:
				activity.showToast(activity
						.getString(R.string.pay_false));
				break;
		}
	}
}
