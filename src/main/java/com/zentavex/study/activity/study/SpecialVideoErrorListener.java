/*
 * Passes media player errors, with their what and extra codes, on to
 * SpecialVideoListActivity.onPlayError.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;

class SpecialVideoErrorListener implements MediaPlayer.OnErrorListener {
	final SpecialVideoListActivity activity;

	SpecialVideoErrorListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.onPlayError(what, extra);
		// Returning false tells the player that the error was not handled.
		return false;
	}
}
