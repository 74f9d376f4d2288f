/*
 * A pull down sets pageCursor to 0 and reloads, so AnswerListCallback clears the old answers
 * first; a pull up does nothing.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AskDetailActivity activity;

    PullRefreshListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageCursor = 0;
        activity.loadAnswers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
