/*
 * Handles the login request that SignInActivity sends right after a successful registration. It
 * hides the loading dialog on every outcome. When DataCheckUtil accepts the reply, it marks the
 * app as logged in with an account rather than as a guest, sets the app's main re-login flag, and
 * hands the returned user details to the activity to save.
 */
package com.zentavex.study.activity.login;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class AutoLoginCallback implements ResponseCallback<UserDetail> {
    
    final SignInActivity activity;
    
    AutoLoginCallback(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        
    }

    @Override
    public void onErrorResponse(HttpException e) {
        
        // The dialog is dismissed on network failure too, because onStart here never shows it.
        // PreRegisterCallback showed it and left it open when it chained into this login.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<UserDetail> data) {
        
        activity.loadingDialog.dismiss();
        if (DataCheckUtil.checkData(activity.getBaseContext(), data)) {
            activity.app.setShareValues(PrefKeys.isGuest, false);
            activity.app.setShareValues(PrefKeys.isAccountLogin, true);
            activity.app.setMainIsReLogin(true);
            activity.saveLoginState(data.getData());
        }        
    }

}
