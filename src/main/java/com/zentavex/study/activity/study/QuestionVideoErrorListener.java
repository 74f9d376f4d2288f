/*
 * Passes player errors to showError and returns false, reporting the error as not handled by this
 * listener.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;

class QuestionVideoErrorListener implements MediaPlayer.OnErrorListener {
	final QuestionDetailActivity activity;

	QuestionVideoErrorListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showError(what, extra);
		return false;
	}
}
