package com.zentavex.study.activity.personal;

import android.media.MediaPlayer;
import android.view.View;

import com.zentavex.study.widget.VideoView;

/**
 * State 4 and 3 set control states 0 and 8; state 2 shows loading with the controls.
 */
class VideoStateListener implements VideoView.OnStateChangedListener {
	final CollectionVideoDetailActivity activity;
	VideoStateListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(MediaPlayer mediaPlayer, int playState) {
		if (playState == 4) {
			activity.setControlState(0);
			activity.controlView.setVisibility(View.VISIBLE);
		} else if (playState == 3) {
			activity.setControlState(8);
		} else if (playState == 2) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.controlView.setVisibility(View.VISIBLE);
		}
	}
}
