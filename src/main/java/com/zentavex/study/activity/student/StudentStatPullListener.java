/*
 * Turns pull gestures on the statistics list into a full reload or a no-more-data notice.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StudentStatPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final StudentStatFragment fragment;

    StudentStatPullListener(StudentStatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows are cleared and redrawn before the request, so the list is empty while it loads and
        // stays empty if the load fails.
        fragment.statList.clear();
        fragment.statAdapter.notifyDataSetChanged();
        fragment.loadStats();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多
        fragment.handler.sendEmptyMessage(StudentStatFragment.MSG_LOAD_MORE);
    }
}
