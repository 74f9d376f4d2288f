/*
 * Loads the VIP configuration list for the mall screen, with the loading and failure views shown
 * in its network frame layout.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VipConfigDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class MallVipCallback implements ResponseCallback<ArrayList<VipConfigDetail>> {

    final MallActivity activity;

    MallVipCallback(MallActivity activity) {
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
    public void onResponse(ReturnData<ArrayList<VipConfigDetail>> data) {
        activity.netFrameLayout.dismissLoading();
        if (DataCheckUtil.checkData(activity, data, activity.netFrameLayout, 1)) {
            // Accepted data replaces the previous configs, and a null payload leaves the list
            // empty. refreshWithdrawals is called only after a response that checkData accepts,
            // and never on a network error.
            activity.vipConfigs.clear();
            if (data.getData() != null) {
                activity.vipConfigs.addAll(data.getData());
            }
            activity.exchangeNoteAdapter.notifyDataSetChanged();
            activity.refreshWithdrawals();
        }
    }
}
