/*
 * Handles pull gestures on the stats list: pull-down empties the list and refetches, and pull-up
 * only finishes the refresh.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StatDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final StatDetailFragment fragment;

    StatDetailRefreshListener(StatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying first leaves the list blank until StatDetailCallback refills it.
        fragment.data.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No more data is fetched; StatDetailHandler turns message 1 into a toast and
        // onRefreshComplete.
        fragment.handler.sendEmptyMessage(1);
    }
}
