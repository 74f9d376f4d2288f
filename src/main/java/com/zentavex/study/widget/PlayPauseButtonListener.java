package com.zentavex.study.widget;

import android.view.View;

/**
 * Toggles playback from the small play/pause button on the control bar.
 */
class PlayPauseButtonListener implements View.OnClickListener {
	final VideoController outer;

	PlayPauseButtonListener(VideoController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.doPauseResume();
	}
}
