/*
 * Once the media is prepared, logs the event, hides the waiting and progress views, shows the play
 * control, sets videoReady, and enables the controller.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.tools.util.LogUtil;

class VideoDetailPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoDetailActivity activity;

	VideoDetailPreparedListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.d("video prepared");
		activity.waitingLayout.setVisibility(View.GONE);
		activity.controlImg.setVisibility(View.VISIBLE);
		activity.videoReady = true;
		activity.progressBar.setVisibility(View.GONE);
		activity.mController.setEnabled(true);
	}
}
