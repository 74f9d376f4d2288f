/*
 * Turns pulls on the favorites list into requests: pulling down reloads from the newest page,
 * pulling up continues after the last loaded question.
 */
package com.zentavex.study.activity.personal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CollectionFragment fragment;
	CollectionQuestionRefreshListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.favoriteTime = 0;
		fragment.taskGetCollectionhData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (fragment.questions.size() == 0) {
			fragment.favoriteTime = 0;
		} else {
			// The cursor is the last question's favorite time, so "1500" gives favoriteTime 1500;
			// the text must parse as an int.
			fragment.favoriteTime = Integer.parseInt(fragment.questions
					.get(fragment.questions.size() - 1).getUserRelated()
					.getFavorite_time());
		}
		fragment.taskGetCollectionhData();
	}
}
