/*
 * Handles StudyFragment's main-thread messages. Message 1 shows the no-data toast and ends the
 * refresh animation on both the list and the scroll view. Message 2 only ends those animations.
 * Other codes are ignored. StudyListRefreshListener sends 2 when a pull needs no reload.
 */
package com.zentavex.study.activity.study;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

@SuppressLint("HandlerLeak")
class StudyFragmentHandler extends Handler {
	final StudyFragment fragment;

	StudyFragmentHandler(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.showToast(fragment.getActivity().getResources()
					.getString(R.string.video_no_data));
			fragment.refreshListView.onRefreshComplete();
			fragment.scrollView.onRefreshComplete();
			break;
		case 2:
			fragment.refreshListView.onRefreshComplete();
			fragment.scrollView.onRefreshComplete();
			break;
		default:
			break;
		}
	}
}
