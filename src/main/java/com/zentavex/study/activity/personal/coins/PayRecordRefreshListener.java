/*
 * Turns PayRecordFragment's pull gestures into page loads: pulling down restarts from page 1, and
 * pulling up loads the next ten-record page or sends MSG_NO_MORE_DATA.
 */
package com.zentavex.study.activity.personal.coins;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PayRecordFragment fragment;

    PayRecordRefreshListener(PayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Items are cleared before the request because the callback appends; otherwise the new
        // first page would land after the old rows.
        fragment.items.clear();
        fragment.page = 1;
        fragment.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With total 15 on page 1, 15 > 10 loads page 2; on page 2, 15 > 20 fails and no more data
        // is reported.
        if (fragment.total > fragment.page * 10) {
            fragment.page++;
            fragment.loadRecords();
        } else {
            fragment.handler.sendEmptyMessage(PayRecordFragment.MSG_NO_MORE_DATA);
        }
    }
}
