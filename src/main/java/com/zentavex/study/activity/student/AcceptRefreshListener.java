/*
 * Handles pull gestures on the accept-stats list: pulling down empties the list and fetches again,
 * and pulling up only ends the refresh.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AcceptRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final StatAcceptDetailFragment fragment;

    AcceptRefreshListener(StatAcceptDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying first blanks the list while the new request runs;
        // StatAcceptDetailCallback refills it.
        fragment.data.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No further page is requested; AcceptHandler turns message 1 into a toast and
        // onRefreshComplete.
        fragment.handler.sendEmptyMessage(1);
    }
}
