/*
 * When playback completes, shows the waiting layer, rewinds to the start, resets the controller
 * and calls changeOrientation with 0.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

class VideoDetailCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoDetailActivity activity;

	VideoDetailCompletionListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.setWaitingVisibility(View.VISIBLE);
		activity.videoView.seekTo(0);
		activity.mController.reset();
		activity.changeOrientation(0);
	}
}
