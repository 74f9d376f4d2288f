/*
 * Handles the exchange-record request for MallRecordActivity one page at a time. Every response
 * calls loadingFinished first. A response that passes DataCheckUtil.checkData then stores the
 * total and appends that page's orders. A request error shows a toast and, on the first page,
 * switches netFrameLayout to its load-failed state.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//兑换记录请求回调
class MallRecordCallback implements ResponseCallback<ArrayList<OrderDetail>> {

    final MallRecordActivity activity;

    MallRecordCallback(final MallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskId) {
        if (activity.currentPage == 1) {
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.showToast(activity.getResources().getString(R.string.loading_fail));
        if (activity.currentPage == 1) {
            activity.netFrameLayout.showLoadFail(0);
        } else {
            // On later pages this undoes the increment made by LoadMoreRunnable, so the next
            // attempt asks for the same page again: if page 3 fails, currentPage goes back to 2.
            activity.currentPage--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<OrderDetail>> returnData) {
        if (activity.currentPage == 1) {
        }
        activity.loadingFinished();
        if (DataCheckUtil.checkData(activity.getBaseContext(), returnData, activity.netFrameLayout, activity.currentPage)) {
            ArrayList<OrderDetail> orders = returnData.getData();
            // total holds the server's total count, and LoadMoreRunnable compares it with
            // the pages already loaded.
            activity.total = returnData.getTotal();
            activity.appendOrders(orders);
        }
    }
}
