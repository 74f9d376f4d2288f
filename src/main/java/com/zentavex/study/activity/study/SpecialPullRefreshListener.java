package com.zentavex.study.activity.study;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SpecialPullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final SpecialActivity activity;

	SpecialPullRefreshListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from page 1, so the old items are dropped before the new request
		// fills the list; the list is told at once, as it may lay out before the answer.
		activity.videosetDetails.clear();
		activity.adapter.notifyDataSetChanged();
		activity.page = 1;
		activity.requestVideosets();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pages hold 10 items; another page exists only while total exceeds page * 10, e.g.
		// 25 items on page 2 allows page 3.
		if (activity.total > activity.page * 10) {
			activity.page++;
			activity.requestVideosets();
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
