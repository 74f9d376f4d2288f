/*
 * Links one CollectionVideoDetailActivity to its player's prepared event by writing that screen's
 * fields directly.
 */
package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;
import android.view.View;

import com.tools.util.LogUtil;

/**
 * Once prepared, the loading views are hidden and the video controller accepts input.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final CollectionVideoDetailActivity activity;
	VideoPreparedListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.d("video prepared");
		activity.loadingLayout.setVisibility(View.GONE);
		activity.controlView.setVisibility(View.VISIBLE);
		// Set together with enabling the controller, so code checking videoReady sees the player
		// as usable only after preparation.
		activity.videoReady = true;
		activity.progressBar.setVisibility(View.GONE);
		activity.videoController.setEnabled(true);
	}
}
