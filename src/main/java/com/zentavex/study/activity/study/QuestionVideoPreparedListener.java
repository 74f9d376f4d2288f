/*
 * Once the video is prepared, hides the loading layer and the progress bar, shows the control
 * image, sets videoReady and enables the controller so playback can start.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.tools.util.LogUtil;

class QuestionVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final QuestionDetailActivity activity;

	QuestionVideoPreparedListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.d("video prepared");
		activity.loadingLayout.setVisibility(View.GONE);
		activity.controlImg.setVisibility(View.VISIBLE);
		activity.videoReady = true;
		activity.progressBar.setVisibility(View.GONE);
		activity.mediaController.setEnabled(true);
	}
}
