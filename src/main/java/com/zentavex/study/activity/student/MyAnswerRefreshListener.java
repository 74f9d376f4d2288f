/*
 * Turns pull gestures on MyAnswerFragment's list into requests, setting the fragment's paging
 * cursor before each one.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAnswerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyAnswerFragment owner;
    MyAnswerRefreshListener(MyAnswerFragment fragment){
        owner=fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.lastCreateTime = 0;
        owner.taskListAsk(owner.acceptType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up on an empty list falls back to a first-page load. Otherwise the last row's
        // create time becomes the cursor; for example, a last row created at 1500 sends
        // CREATE_TIME 1500.
        if (owner.askList.isEmpty()) {
            owner.lastCreateTime = 0;
        } else {
            owner.lastCreateTime = owner.askList.get(owner.askList.size() - 1).getAsk().getCreate_time();
        }

        owner.taskListAsk(owner.acceptType);
    }

}
