/*
 * Click listener for the small play/pause button that forwards each click to
 * VideoController.doPauseResume to toggle playback.
 */
package com.zentavex.study.widget;

import android.view.View;

class PlayPauseButtonListener implements View.OnClickListener {
	final VideoController controller;

	PlayPauseButtonListener(VideoController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.doPauseResume();
	}
}
