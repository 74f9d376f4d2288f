/*
 * Handles taps on the large play button by hiding it. If the video is playing it hides the loading
 * views. Otherwise it starts playback and shows them, the spinner only when getState() returns 1.
 * It then syncs the small play/pause icon.
 */
package com.zentavex.study.widget;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoController controller;

	PlayPauseClickListener(VideoController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.bigPlayButton != null) {
			controller.bigPlayButton.setVisibility(View.GONE);
		}
		if (controller.player != null && controller.player.isPlaying()) {
			if (controller.progressBar != null) {
				controller.progressBar.setVisibility(View.GONE);
			}
			
			controller.progressMessage.setVisibility(View.GONE);
		} else {
			controller.player.start();
			if (controller.progressBar != null
					&& controller.player.getState() == 1) {
				controller.progressBar.setVisibility(View.VISIBLE);
			}
			controller.progressMessage.setVisibility(View.VISIBLE);
		}
		controller.updatePlayPauseIcon();
	}
}
