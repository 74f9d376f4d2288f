/*
 * Passes pull gestures on the home scroll view to the fragment. A pull-down loads the first page
 * of knowledge items only when none are loaded yet, and otherwise sends message 2 to the
 * fragment's handler. A pull-up always sends message 1 to that handler.
 */
package com.zentavex.study.activity.home;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (fragment.knowledgeDetails.size() == 0) {
            // With items already present, a pull-down fetches nothing new.
            fragment.loadKnowledgeList(1);
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.handler.sendEmptyMessage(1);
    }
}
