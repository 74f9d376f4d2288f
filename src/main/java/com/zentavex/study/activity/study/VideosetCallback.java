/*
 * Feeds video set pages to SpecialActivity. The first page controls the full-screen loading view,
 * and every response or error ends the list refresh. Data that passes the check goes to
 * handleVideosets, with the total recorded first.
 */
package com.zentavex.study.activity.study;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VideosetDetail;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class VideosetCallback implements ResponseCallback<ArrayList<VideosetDetail>> {
    final SpecialActivity activity;

    VideosetCallback(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
        // Only page 1 shows the overlay; later pages load with no overlay.
        if (activity.page == 1)
            activity.networkLayout.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.listView.onRefreshComplete();
        activity.showToast(activity.getResources().getString(R.string.loading_fail));
        // A failed first page shows the failure view; a failed later page steps page back, so the
        // same page is requested next time.
        if (activity.page == 1) {
            activity.networkLayout.dismissLoading();
            activity.networkLayout.showLoadFail(0);
        } else {
            activity.page--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<VideosetDetail>> returnData) {
        if (activity.page == 1)
            activity.networkLayout.dismissLoading();
        activity.listView.onRefreshComplete();
        if (DataCheckUtil.checkData(activity.getBaseContext(), returnData, activity.networkLayout, activity.page)) {
            // total is stored before handleVideosets is called, so that method already sees the
            // new count.
            activity.total = returnData.getTotal();
            activity.handleVideosets(returnData);
        }
    }
}
