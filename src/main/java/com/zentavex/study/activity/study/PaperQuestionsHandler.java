/*
 * For message 1, which PaperQuestionsRefreshListener sends when no further page remains, shows a
 * no-data toast and ends the refresh spinner; other messages are ignored.
 */
package com.zentavex.study.activity.study;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class PaperQuestionsHandler extends Handler {

	final PaperQuestionsActivity activity;

	PaperQuestionsHandler(PaperQuestionsActivity activity) {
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
