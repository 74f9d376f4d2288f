/*
 * Drives PaperActivity's paging from pull-to-refresh gestures. Pulling down resets page to 1 and
 * reloads. Pulling up requests the next page of 20 rows, or posts message 1 when no rows remain.
 */
package com.zentavex.study.activity.study;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PaperRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PaperActivity activity;

	PaperRefreshListener(PaperActivity a) {
		activity = a;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.taskGetPaperData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, with total 45 at page 2, 45 > 40, so page 3 loads. At page 3, 45 > 60 fails
		// and message 1 is sent.
		if (activity.total > activity.page * 20) { // 下一页有数据，前端加载下一页
			activity.page++;
			activity.taskGetPaperData();
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
