/*
 * First step of a two-step login in LoginActivity. After the dialog is dismissed, a reply that
 * passes DataCheckUtil is parsed as JSON and its "code" value is handed to activity.login.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class LoginCodeCallback implements ResponseCallback<String> {
    
    
    final LoginActivity activity;
    
    LoginCodeCallback(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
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
            JSONObject json = JSONObject.parseObject(data.getData());
            // If the payload has no "code" field, null is passed on to login.
            activity.login((String) json.get("code"));
        }
        
    }

}
