/*
 * Handles the reset-password reply for FindPasswordActivity. The dialog shown in onStart is
 * dismissed on every outcome, and the server message is shown whether or not the call worked. Only
 * a success code closes the screen.
 */
package com.zentavex.study.activity.login;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class FindPasswordCallback implements ResponseCallback<String> {
    
    
    final FindPasswordActivity activity;
    
    FindPasswordCallback(FindPasswordActivity activity){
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
        activity.showToast(data.getMsg());
        if(data.getCode() == StatusCodes.CODE_SUCCESS){
            activity.finish();
        }
        
    }

}
