/*
 * Passes player errors with their codes to showVideoError; returning false tells MediaPlayer the
 * error is unhandled, so it then calls its completion listener.
 */
package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final CollectionVideoDetailActivity activity;
	VideoErrorListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showVideoError(what, extra);
		return false;
	}
}
