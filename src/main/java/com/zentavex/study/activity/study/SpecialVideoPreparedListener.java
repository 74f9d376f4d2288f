/*
 * Runs once the player has prepared the video. It hides the waiting and progress views, shows the
 * play control image, sets videoReady and enables the media controller.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.tools.util.LogUtil;

class SpecialVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final SpecialVideoListActivity activity;

	SpecialVideoPreparedListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.d("video prepared");
		activity.waitingLayout.setVisibility(View.GONE);
		activity.controlImage.setVisibility(View.VISIBLE);
		activity.videoReady = true;
		activity.progressBar.setVisibility(View.GONE);
		activity.mediaController.setEnabled(true);
	}
}
