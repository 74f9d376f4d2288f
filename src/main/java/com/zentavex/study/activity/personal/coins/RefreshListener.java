package com.zentavex.study.activity.personal.coins;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ConsumeRecordFragment owner;

    RefreshListener(ConsumeRecordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing before resetting the page keeps the reloaded page 1 from being appended after
        // stale rows.
        owner.items.clear();
        owner.pageNo = 1;
        owner.taskListConsumeRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Fetches another page only while rows remain past the current one; for example,
        // totalCount 25 with pageNo 3 gives 25 > 30, which is false, so "no data" is shown
        // instead.
        if (owner.totalCount > owner.pageNo * 10) {
            owner.pageNo++;
            owner.taskListConsumeRecord();
        }
        else {
            owner.handler.sendEmptyMessage(ConsumeRecordFragment.MSG_NO_MORE_DATA);
        }
    }
}
