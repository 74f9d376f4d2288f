/*
 * Maps the custom VideoView's numeric play states onto CollectionVideoDetailActivity's loading and
 * control views.
 */
package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;
import android.view.View;

import com.zentavex.study.widget.VideoView;

/**
 * State 4 shows and state 3 hides the loading layer; state 2 shows loading with the controls.
 */
class VideoStateListener implements VideoView.OnStateChangedListener {
	final CollectionVideoDetailActivity activity;
	VideoStateListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(MediaPlayer mediaPlayer, int playState) {
		// State 4 also forces controlView visible; states other than 2, 3 and 4 leave every view
		// as it is.
		if (playState == 4) {
			activity.setControlState(View.VISIBLE);
			activity.controlView.setVisibility(View.VISIBLE);
		} else if (playState == 3) {
			activity.setControlState(View.GONE);
		} else if (playState == 2) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.controlView.setVisibility(View.VISIBLE);
		}
	}
}
