/*
 * Handles message 1 on the main thread for PaperActivity; PaperRefreshListener sends it when a
 * pull-up finds no further page. It shows the no-data toast and ends the pull-to-refresh
 * animation. Other message codes are ignored.
 */
package com.zentavex.study.activity.study;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

@SuppressLint("HandlerLeak")
class PaperHandler extends Handler {
	final PaperActivity activity;

	PaperHandler(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showToast(activity.getString(R.string.video_no_data));
			activity.refreshListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}
}
