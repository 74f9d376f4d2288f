/*
 * Loads further pages of a video set on pull-up; pull-down does nothing.
 */
package com.zentavex.study.activity.study;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoListPullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final SpecialVideoListActivity activity;

	VideoListPullRefreshListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A page holds ten items. With total 10 on page 1, no request is sent, and message 1 shows
		// the no-data toast and stops the refresh.
		if (activity.total > activity.page * 10) {
			activity.page++;
			activity.requestVideos();
		} else {
			activity.handler.sendEmptyMessage(1);
		}

	}
}
