/*
 * Handles the favorite-video page request for the collection fragment, driving its loading view
 * and pull-to-refresh state and merging each page into the shared videos list.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VideoDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class CollectionDataCallback implements ResponseCallback<ArrayList<VideoDetail>> {

    final CollectionVideoFragment fragment;

    CollectionDataCallback(CollectionVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String responseInfo) {
        // The full-screen loading view appears only until the first successful response; later
        // pulls rely on the refresh indicator.
        if (fragment.firstLoad) {
            fragment.netLayout.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException e) {
        fragment.refreshList.onRefreshComplete();
        // Only the first page (cursor 0) shows the fail view; a failed later page keeps the rows.
        if (fragment.lastFavoriteTime == 0) {
            fragment.netLayout.dismissLoading();
            fragment.netLayout.showLoadFail(0);
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<VideoDetail>> data) {
        fragment.refreshList.onRefreshComplete();
        fragment.netLayout.dismissLoading();
        fragment.firstLoad = false;
        if (DataCheckUtil.checkData(fragment.getActivity(), data, fragment.netLayout, fragment.lastFavoriteTime)) {
            // A cursor of 0 means a fresh first page, so the old rows are dropped; any other
            // cursor appends, so a second page of 10 after the first 10 gives 20 rows.
            if (fragment.lastFavoriteTime == 0) {
                fragment.videos.clear();
            }
            if (data.getData() != null) {
                fragment.videos.addAll(data.getData());
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
