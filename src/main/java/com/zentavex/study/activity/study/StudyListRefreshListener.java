/*
 * Makes both pull directions on StudyFragment's scroll view behave the same way. The course list
 * is loaded only when it is still empty and banks have already arrived. Otherwise message 2 is
 * posted, which only stops the refresh animation.
 */
package com.zentavex.study.activity.study;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StudyListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final StudyFragment fragment;

	StudyListRefreshListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// For example, 0 courses with 5 banks triggers a load, while 3 courses, or 0 banks, only
		// ends the pull.
		if (fragment.courseWkDetails.size() == 0 && fragment.bankDetails.size() > 0) {
			fragment.loadCourseWkList();
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		if (fragment.courseWkDetails.size() == 0 && fragment.bankDetails.size() > 0) {
			fragment.loadCourseWkList();
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
