/*
 * When playback ends, shows the waiting layer, rewinds to the start, resets the controller and
 * calls changeOrientation(0) on the QuestionDetailActivity.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

class QuestionVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final QuestionDetailActivity activity;

	QuestionVideoCompletionListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.setWaitingVisibility(View.VISIBLE);
		activity.videoView.seekTo(0);
		activity.mediaController.reset();
		activity.changeOrientation(0);
	}

}
