/*
 * Turns pull gestures on the collection list into page requests by setting the fragment's cursor
 * before each load.
 */
package com.zentavex.study.activity.personal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final CollectionVideoFragment fragment;

    CollectionRefreshListener(CollectionVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.lastFavoriteTime = 0;
        fragment.taskGetCollectionhData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (fragment.videos.size() == 0) {
            fragment.lastFavoriteTime = 0;
        } else {
            // Loading more uses the last row's favorite time as the cursor, so "1500" sends
            // lastTime 1500 on the next request; an empty list falls back to 0.
            fragment.lastFavoriteTime = Integer.parseInt(fragment.videos.get(fragment.videos.size() - 1).getUserRelated().getFavorite_time());
        }
        fragment.taskGetCollectionhData();
    }

}
