/*
 * Drives paging for MyMessageDetailActivity. Pulling down goes back to page 1 and clears lastTime,
 * then reloads the list that messageType selects. Type 1 uses requestMessages, and any other type
 * uses requestZentavexMessages.
 */
package com.zentavex.study.activity.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyMessageDetailActivity activity;

    MyMessageRefreshListener(final MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.lastTime = "";
        if (activity.messageType == 1) {
            activity.requestMessages(activity.lastTime, activity.messageType);
        } else {
            activity.requestZentavexMessages(activity.lastTime);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A page holds ten items. With total 25 at page 2, 25 > 20, so page 3 loads; at page 3, 25
        // is not above 30, so the listener sends what 1 instead.
        if (activity.total > activity.pageIndex * 10) {
            activity.pageIndex++;
            if (activity.messageType == 1) {
                activity.requestMessages(activity.lastTime, activity.messageType);
            } else {
                activity.requestZentavexMessages(activity.lastTime);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
