package com.zentavex.study.widget;

import android.view.View;

/**
 * Click handler for the big play button. It hides that button, then either hides or shows the
 * loading indicators depending on whether playback is already running.
 */
class PlayPauseClickListener implements View.OnClickListener {
	final VideoController outer;

	PlayPauseClickListener(VideoController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.bigPlayButton != null) {
			outer.bigPlayButton.setVisibility(View.GONE);
		}
		if (outer.player != null && outer.player.isPlaying()) {
			if (outer.progressBar != null) {
				outer.progressBar.setVisibility(View.GONE);
			}
			
			outer.progressMessage.setVisibility(View.GONE);
		} else {
			// Here the player and progressMessage are used without null checks, so both must be
			// set before this button is clicked.
			outer.player.start();
			if (outer.progressBar != null
					&& outer.player.getState() == 1) {
				outer.progressBar.setVisibility(View.VISIBLE);
			}
			outer.progressMessage.setVisibility(View.VISIBLE);
		}
		outer.updatePlayPauseIcon();
	}
}
