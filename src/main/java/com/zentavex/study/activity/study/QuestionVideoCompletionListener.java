package com.zentavex.study.activity.study;

import android.media.MediaPlayer;

class QuestionVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final QuestionDetailActivity activity;

	QuestionVideoCompletionListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.setWaitingVisibility(0);
		activity.videoView.seekTo(0);
		activity.mediaController.reset();
		activity.changeOrientation(0);
	}

}
