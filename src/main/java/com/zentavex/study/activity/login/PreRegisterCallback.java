/*
 * Handles SignInActivity's registration reply. On a success code it immediately logs in with the
 * username and password the activity stored; otherwise it hides the loading dialog and shows the
 * server message.
 */
package com.zentavex.study.activity.login;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class PreRegisterCallback implements ResponseCallback<String>{

    
    final SignInActivity activity;
    
    PreRegisterCallback(SignInActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onStart(String object) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> data) {
        // The dialog stays open on success because AutoLoginCallback, which handles the chained
        // login, dismisses it when that request ends.
        if (data.getCode() == StatusCodes.CODE_SUCCESS) {
            activity.login(activity.username, activity.password);
        } else {
            activity.loadingDialog.dismiss();
            activity.showToast(data.getMsg());
        }
    }

}
