/*
 * When playback ends, returns SpecialVideoListActivity's player to its start: it shows the loading
 * view, rewinds the video to position 0, resets the controller and calls changeOrientation with
 * argument 0.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

class SpecialVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final SpecialVideoListActivity activity;

	SpecialVideoCompletionListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.showLoading(View.VISIBLE);
		activity.videoView.seekTo(0);
		activity.mediaController.reset();
		activity.changeOrientation(0);
	}
}
