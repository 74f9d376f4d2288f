/*
 * Shows the video_no_data toast for SpecialActivity when message 1 arrives, then ends the list's
 * pull-to-refresh animation; any other message code is ignored.
 */
package com.zentavex.study.activity.study;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class NoDataMessageHandler extends Handler {
	final SpecialActivity activity;

	NoDataMessageHandler(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.showToast(activity.getResources()
						.getString(R.string.video_no_data));
				activity.listView.onRefreshComplete();
				break;
			default:
				break;
		}
	}
}
