/*
 * Plays the video for a tapped row in SpecialVideoListActivity's list.
 */
package com.zentavex.study.activity.study;

import android.view.View;
import android.widget.AdapterView;

class VideoListItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialVideoListActivity activity;

	VideoListItemClickListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of data indexes, so position 1 is item 0. Tapping the
		// selected row only resumes playback if it is paused; tapping any other row moves the
		// highlight and plays that item.
		if (activity.selectedIndex == position - 1) {
			if (!activity.videoView.isPlaying()) {
				activity.videoView.start();
				activity.mediaController.hide();
			}
		} else {
			activity.selectedIndex = position - 1;
			activity.adapter.setCurrentPosition(activity.selectedIndex);
			activity.adapter.notifyDataSetChanged();
			activity.playVideoAt(activity.selectedIndex);
		}
	}
}
