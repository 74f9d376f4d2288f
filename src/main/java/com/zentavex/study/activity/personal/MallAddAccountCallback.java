/*
 * Handles the add-account request: the activity's loading dialog is shown on start and dismissed
 * on any outcome, and an accepted response is parsed for the new binding id.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class MallAddAccountCallback implements ResponseCallback<String> {

    final MallAddAccountActivity activity;

    MallAddAccountCallback(MallAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String responseInfo) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> data) {
        activity.loadingDialog.dismiss();
        if (DataCheckUtil.checkData(activity.getBaseContext(), data)) {
            // The data string is itself JSON; fastjson's getIntValue yields 0 when bind_id is
            // absent, and that id is handed to saveAccount.
            JSONObject json = JSONObject.parseObject(data.getData());
            activity.saveAccount(json.getIntValue("bind_id"));
        }
    }
}
