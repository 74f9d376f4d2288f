/*
 * Pages the question list 10 rows at a time. Pull-down reloads page 1, and pull-up requests the
 * next page only while rows remain; otherwise it posts message 1 to the activity handler.
 */
package com.zentavex.study.activity.study;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PaperQuestionsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final PaperQuestionsActivity activity;

	PaperQuestionsRefreshListener(PaperQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page = 1;
		activity.taskGetQuestionData(activity.page, 10);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With total 25 on page 2, 25 > 20 holds, so page 3 loads. On page 3, 25 > 30 fails, and
		// the handler message ends the refresh instead.
		if (activity.total > activity.page * 10) {
			activity.page++;
			activity.taskGetQuestionData(activity.page, 10);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
