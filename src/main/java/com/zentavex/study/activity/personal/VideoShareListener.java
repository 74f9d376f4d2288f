/*
 * Pauses the video and stops all sensors while the share board is open; closing it restarts the
 * sensors but leaves playback paused.
 */
package com.zentavex.study.activity.personal;

import com.umeng.socialize.controller.listener.SocializeListeners;

class VideoShareListener implements SocializeListeners.UMShareBoardListener {
	final CollectionVideoDetailActivity activity;
	VideoShareListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.sensorController.unregisterAllSensor();
		activity.pausePlay();
	}

	@Override
	public void onDismiss() {
		activity.sensorController.registerAllSensor();
	}
}
