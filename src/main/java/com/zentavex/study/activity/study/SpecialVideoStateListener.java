/*
 * Updates SpecialVideoListActivity's overlays from the VideoView's state codes 2, 3 and 4; any
 * other state leaves the views as they are.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.zentavex.study.widget.VideoView;

class SpecialVideoStateListener implements VideoView.OnStateChangedListener {
	final SpecialVideoListActivity activity;

	SpecialVideoStateListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(MediaPlayer mp, int state) {
		// State 4 shows both the loading view and the play control. State 3 only hides the loading
		// view.
		if (state == 4) {
			activity.showLoading(View.VISIBLE);
			activity.controlImage.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			activity.showLoading(View.GONE);
		} else if (state == 2) {
			// resumed is consumed once: the play overlay shows only on the first state-2 change after
			// resuming.
			if (activity.resumed) {
				activity.showPlayOverlay();
			} else {
				// When no resume is pending, state 2 shows the waiting layout instead of the play
				// overlay.
				activity.waitingLayout.setVisibility(View.VISIBLE);
			}
			activity.resumed = false;
			activity.controlImage.setVisibility(View.VISIBLE);
		}
	}
}
