/*
 * Passes media errors to showError. Returning false tells MediaPlayer the error was not handled,
 * so the completion listener then runs.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;

class VideoDetailErrorListener implements MediaPlayer.OnErrorListener {
	final VideoDetailActivity activity;

	VideoDetailErrorListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showError(what, extra);
		return false;
	}
}
