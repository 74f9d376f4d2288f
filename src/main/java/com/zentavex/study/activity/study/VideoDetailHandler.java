/*
 * Applies messages to VideoDetailActivity on the main thread. A successful payment swaps the pay
 * panel for the analysis panel, deducts coins, marks the video purchased, and starts loading the
 * mp4 when one is known. Sensor angles fall into four bands centered on 90, 180, 270 and 0
 * degrees. Each band sets a requested orientation and the sensor controller's three flags.
 */
package com.zentavex.study.activity.study;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.SensorController;

/**
 * Messages: 101 payment failed, 100 payment succeeded, SensorController.MSG_ORIENTATION
 * orientation from the sensor angle in msg.arg1.
 */
@SuppressLint("HandlerLeak")
class VideoDetailHandler extends Handler {
	final VideoDetailActivity activity;

	VideoDetailHandler(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.showToast(activity.getString(R.string.pay_false));
			break;
		case 100:
			activity.payInfoLayout.setVisibility(View.GONE);
			activity.analyzeLayout.setVisibility(View.VISIBLE);
			activity.deductCoins();
			activity.markPurchased();
			if (activity.video != null && activity.video.getVideo_url_mp4() != null) {
				activity.videoLoading(activity.video.getVideo_url_mp4());
			}
			break;
		case SensorController.MSG_ORIENTATION:
			int orientation = msg.arg1;
			// All bounds are exclusive, so angles of exactly 0, 45, 135, 225 and 315 match no band
			// and change nothing. For example, 90 gives reverse landscape, 270 gives landscape,
			// and 10 or 350 gives portrait.
			if (orientation > 45 && orientation < 135) {// 反向横屏
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				activity.sensorController.setReverse_flag(true);
				activity.sensorController.setSensor_flag(false);
				activity.sensorController.setStretch_flag(false);
			} else if (orientation > 135 && orientation < 225) {// 反向竖屏
				// An upside-down angle leaves both the orientation and the flags unchanged.
				return;
			} else if (orientation > 225 && orientation < 315) {// 横屏
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				activity.sensorController.setSensor_flag(false);
				activity.sensorController.setStretch_flag(false);
				activity.sensorController.setReverse_flag(false);
			} else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {// 竖屏
				// The portrait band is the only one that sets the sensor and stretch flags to
				// true.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				activity.sensorController.setSensor_flag(true);
				activity.sensorController.setStretch_flag(true);
				activity.sensorController.setReverse_flag(false);
			}
			break;
		default:
			break;
		}
	}
}
