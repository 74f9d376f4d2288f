/*
 * When playback ends, shows the controls again, rewinds the player to 0, resets the controller and
 * calls changeOrientation(0) on CollectionVideoDetailActivity.
 */
package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CollectionVideoDetailActivity activity;
	VideoCompletionListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		activity.setControlState(View.VISIBLE);
		activity.videoPlayer.seekTo(0);
		activity.videoController.reset();
		activity.changeOrientation(0);
	}
	
}
