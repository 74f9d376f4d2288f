/*
 * Handles messages for CollectionFragment: a MSG_NO_DATA message shows a short no-data toast and
 * ends the list's refresh animation, and other codes are ignored.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;

class CollectionHandler extends Handler {
	final CollectionFragment fragment;
	CollectionHandler(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CollectionFragment.MSG_NO_DATA:
			Toast.makeText(fragment.getActivity(), R.string.video_no_data,
					Toast.LENGTH_SHORT).show();
			fragment.listView.onRefreshComplete();
			break;
		}
	}
}
