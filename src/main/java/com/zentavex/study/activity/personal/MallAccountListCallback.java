/*
 * Loads the user's payout accounts into the list activity, using its network frame layout for the
 * loading and failure views.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AccountDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class MallAccountListCallback implements ResponseCallback<ArrayList<AccountDetail>> {

    final MallAccountListActivity activity;

    MallAccountListCallback(MallAccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String responseInfo) {
        activity.netFrameLayout.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.netFrameLayout.dismissLoading();
        activity.netFrameLayout.showLoadFail(0);
    }

    @Override
    public void onResponse(ReturnData<ArrayList<AccountDetail>> data) {
        activity.netFrameLayout.dismissLoading();
        if (DataCheckUtil.checkData(activity, data, activity.netFrameLayout, 1)) {
            // When checkData accepts the response, the old rows are cleared first, so each
            // response replaces the list; a null payload leaves it empty.
            activity.accounts.clear();
            if (data.getData() != null) {
                activity.accounts.addAll(data.getData());
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            // When checkData rejects the response, the no-data view is dismissed rather than left
            // showing.
            activity.netFrameLayout.dismissNoDataView();
        }
    }
}
