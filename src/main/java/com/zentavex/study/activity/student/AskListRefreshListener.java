/*
 * Pull-to-refresh handler for AskListFragment's ask list. Pulling down restarts from cursor 0.
 * Pulling up sends the create time of the last loaded entry as the lastCreateTime cursor for the
 * next load.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AskListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AskListFragment fragment;

    AskListRefreshListener(AskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // loadAskDetails appends, so a fresh load clears the list first.
        fragment.lastCreateTime = 0;
        fragment.askDetails.clear();
        // Notify at once, so the list view never keeps rows the adapter no longer holds while the
        // reload runs.
        fragment.adapter.notifyDataSetChanged();
        fragment.loadAskDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull up acts as a first load with cursor 0.
        if (fragment.askDetails.isEmpty()) {
            fragment.lastCreateTime = 0;
        } else {
            fragment.lastCreateTime = fragment.askDetails.get(fragment.askDetails.size() - 1).getAsk()
                    .getCreate_time();
        }
        fragment.loadAskDetails();
    }
}
