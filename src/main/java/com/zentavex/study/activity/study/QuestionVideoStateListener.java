/*
 * Updates the loading and control overlays for player states 4, 3 and 2; any other state changes
 * nothing.
 */
package com.zentavex.study.activity.study;

import android.media.MediaPlayer;
import android.view.View;

import com.zentavex.study.widget.VideoView;

class QuestionVideoStateListener implements VideoView.OnStateChangedListener {
	final QuestionDetailActivity activity;

	QuestionVideoStateListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(MediaPlayer mp, int state) {
		if (state == 4) {
			activity.setWaitingVisibility(View.VISIBLE);
			activity.controlImg.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			activity.loadingLayout.setVisibility(View.GONE);
		} else if (state == 2) {
			// Only the first state-2 change after a resume shows the overlay instead of the
			// loading layer, because resumed is cleared right after.
			if (activity.resumed) {
				activity.showLoadingOverlay();
			} else {
				activity.loadingLayout.setVisibility(View.VISIBLE);
			}
			activity.resumed = false;
			activity.controlImg.setVisibility(View.VISIBLE);
		}
	}
	
}
