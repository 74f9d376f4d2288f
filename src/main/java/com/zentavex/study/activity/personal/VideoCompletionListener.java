package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;

/**
 * On finish the video is reset to the start and the orientation change is called with 0.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CollectionVideoDetailActivity activity;
	VideoCompletionListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		activity.setControlState(0);
		activity.videoPlayer.seekTo(0);
		activity.videoController.reset();
		activity.changeOrientation(0);
	}
	
}
