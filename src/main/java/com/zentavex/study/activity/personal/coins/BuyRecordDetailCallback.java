/*
 * Drives VideoBuyRecordFragment's paged loading from one request's lifecycle. onStart shows the
 * full-screen loader only for page 1, and onResponse stores the server total and appends the
 * records once DataCheckUtil accepts the data.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserCourseDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * Receives a page of purchase records for VideoBuyRecordFragment; the page counter is updated the same
 * way as in CoinsDetailCallback.
 */
class BuyRecordDetailCallback implements ResponseCallback<ArrayList<UserCourseDetail>> {
    final VideoBuyRecordFragment fragment;

    BuyRecordDetailCallback(VideoBuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        if (fragment.page == 1) {
            fragment.netFrame.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        // Each failure shows a toast. Page 1 gets the fail view, while a later page rolls the
        // counter back: a failed page 3 sets page to 2, so the next load-more asks for page 3
        // again.
        fragment.showToast(fragment.getResources().getString(R.string.loading_fail));
        if (fragment.page == 1) {
            fragment.netFrame.dismissLoading();
            fragment.netFrame.showLoadFail(0);
        } else {
            fragment.page--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<UserCourseDetail>> data) {
        if (fragment.page == 1) fragment.netFrame.dismissLoading();
        // The footer is hidden before the data check, so it closes even when the data is rejected.
        fragment.loadingFinished();
        if (DataCheckUtil.checkData(fragment.getActivity(), data, fragment.netFrame, fragment.page)) {
            ArrayList<UserCourseDetail> detailArrayList = data.getData();
            fragment.total = data.getTotal();

            fragment.addCourseDetails(detailArrayList);
        }
    }
}
