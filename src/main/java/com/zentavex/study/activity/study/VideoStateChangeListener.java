/*
 * Updates the video overlays from the player's state codes. State 4 shows the waiting layer and
 * the play control. State 3 hides the waiting layer. State 2 shows the play overlay right after a
 * resume and the waiting layer otherwise, then shows the play control.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.zentavex.study.widget.VideoView;

class VideoStateChangeListener implements VideoView.OnStateChangedListener {
	final VideoDetailActivity activity;

	VideoStateChangeListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(MediaPlayer mp, int state) {
		if (state == 4) {
			activity.setWaitingVisibility(View.VISIBLE);
			activity.controlImg.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			activity.waitingLayout.setVisibility(View.GONE);
		} else if (state == 2) {
			if (activity.resumed) {
				activity.showPlayOverlay();
			} else {
				activity.waitingLayout.setVisibility(View.VISIBLE);
			}
			// resumed is cleared here, so only the first state 2 after a resume shows the play
			// overlay.
			activity.resumed = false;
			activity.controlImg.setVisibility(View.VISIBLE);
		}
	}
}
