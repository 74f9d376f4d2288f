/*
 * Finishes a login in LoginActivity and routes the user onward. A reply accepted by DataCheckUtil
 * marks the session as a guest one rather than an account login and saves the returned user
 * details through the activity. It then either opens MainActivity or reports RESULT_OK, depending
 * on activity.from, and finally closes LoginActivity. The dialog is dismissed on every outcome but
 * never shown here.
 */
package com.zentavex.study.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class LoginSuccessCallback implements ResponseCallback<UserDetail>  {
        
        final LoginActivity activity;
        
        LoginSuccessCallback(LoginActivity activity){
            this.activity = activity;
        }

    @Override
    public void onStart(String tag) {
    }
    
    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingDialog.dismiss();
    }
    
    @Override
    public void onResponse(ReturnData<UserDetail> data) {
        activity.loadingDialog.dismiss();
        if (DataCheckUtil.checkData(activity.getBaseContext(), data)) {
            activity.app.setShareValues(PrefKeys.isGuest, true);
            activity.app.setShareValues(PrefKeys.isAccountLogin, false);
            activity.saveLoginState(data.getData());
            
            // The from values 1 and 2 both open MainActivity. Any other value sets RESULT_OK, so
            // an activity that started LoginActivity for a result learns that the login worked.
            if (activity.from == 1) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            } else if (activity.from == 2) {
                
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            
            activity.finish();
        }
        
    }

}
