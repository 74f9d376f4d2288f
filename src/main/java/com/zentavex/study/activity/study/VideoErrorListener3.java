package com.zentavex.study.activity.study;

import android.media.MediaPlayer;

/**
 * Returning false lets the player also call the completion listener after the error is shown.
 */
class VideoErrorListener3 implements MediaPlayer.OnErrorListener {
	final VideoDetailActivity activity;

	VideoErrorListener3(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showError(what, extra);
		return false;
	}
}
