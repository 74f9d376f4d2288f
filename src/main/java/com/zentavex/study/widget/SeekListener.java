package com.zentavex.study.widget;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoController outer;

	SeekListener(VideoController outer) {
		this.outer = outer;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// Setting dragging before show() makes the updateProgress call inside show() skip moving
		// the thumb.
		outer.dragging = true;

		// One hour keeps the bar visible for the length of the drag; onStopTrackingTouch then
		// replaces it with a 5 second timeout.
		outer.show(3600000);

		outer.dragging = true;

		// By removing these pending progress messages we make sure
		// that a) we won't update the progress while the user adjusts
		// the seekbar and b) once the user is done dragging the thumb
		// we will post one of these messages to the queue again and
		// this ensures that there will be exactly one message queued up.
		outer.messageHandler.removeMessages(2);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress,
			boolean fromuser) {
		if (!fromuser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		if (outer.player != null) {
			long duration = outer.player.getDuration();
			// Maps the 0–100 bar back to milliseconds using long math; for example, progress 25 of
			// a 120000 ms video seeks to 30000.
			long newposition = (duration * progress) / 100L;
			outer.player.seekTo((int) newposition);
			if (outer.timeLabel != null)
				outer.timeLabel.setText(outer.formatTime((int) newposition));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Cleared before updateProgress, which otherwise returns without updating anything.
		outer.dragging = false;
		outer.updateProgress();
		outer.updatePlayPauseIcon();
		outer.show(5000);

		// Ensure that progress is properly updated in the future again
		outer.messageHandler.sendEmptyMessage(2);
	}
}
