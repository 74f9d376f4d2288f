/*
 * Turns pull gestures on the my-questions list into page loads.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAskPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyAskFragment fragment;

    MyAskPullRefreshListener(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down restarts at the first page with the current accept filter.
        fragment.nextTime = 0;
        fragment.taskListAsk(fragment.acceptStatus);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up pages on from the last shown ask's create time. With an empty list it falls
        // back to a first-page load.
        if (fragment.askList.isEmpty()) {
            fragment.nextTime = 0;
        } else {
            fragment.nextTime = fragment.askList.get(fragment.askList.size() - 1).getAsk()
                    .getCreate_time();
        }
        fragment.taskListAsk(fragment.acceptStatus);
    }
}
