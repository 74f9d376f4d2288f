package com.zentavex.study.widget;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoController controller;

	SeekListener(VideoController controller) {
		this.controller = controller;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// Setting dragging before show() makes the updateProgress call inside show() skip moving
		// the thumb.
		controller.dragging = true;

		// One hour keeps the bar visible for the length of the drag; onStopTrackingTouch then
		// replaces it with a 5 second timeout.
		controller.show(3600000);

		controller.dragging = true;

		// By removing these pending progress messages we make sure
		// that a) we won't update the progress while the user adjusts
		// the seekbar and b) once the user is done dragging the thumb
		// we will post one of these messages to the queue again and
		// this ensures that there will be exactly one message queued up.
		controller.messageHandler.removeMessages(VideoController.MSG_SHOW_PROGRESS);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress,
			boolean fromuser) {
		if (!fromuser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		if (controller.player != null) {
			long duration = controller.player.getDuration();
			// Maps the 0–100 bar back to milliseconds using long math; for example, progress 25 of
			// a 120000 ms video seeks to 30000.
			long newposition = (duration * progress) / 100L;
			controller.player.seekTo((int) newposition);
			if (controller.timeLabel != null)
				controller.timeLabel.setText(controller.formatTime((int) newposition));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Cleared before updateProgress, which otherwise returns without updating anything.
		controller.dragging = false;
		controller.updateProgress();
		controller.updatePlayPauseIcon();
		controller.show(VideoController.DEFAULT_TIMEOUT);

		// Ensure that progress is properly updated in the future again
		controller.messageHandler.sendEmptyMessage(VideoController.MSG_SHOW_PROGRESS);
	}
}
