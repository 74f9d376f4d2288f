/*
 * Handles SignInActivity's request for an SMS verification code. On success it confirms the send,
 * resets the activity's countdown to 60, swaps the get-code link for the timer text and schedules
 * the first SignInCountdownTask tick one second later. On failure it shows the server message, and
 * the loading dialog is dismissed on every outcome.
 */
package com.zentavex.study.activity.login;

import android.os.Handler;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class RegisterCodeCallback implements ResponseCallback<String> {
    
    
    final SignInActivity activity;
    
    RegisterCodeCallback(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(String ob) {
        activity.loadingDialog.show();        
    }

    @Override
    public void onErrorResponse(HttpException e) {
        
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> data) {
       
        activity.loadingDialog.dismiss();
        if (data.getCode() == StatusCodes.CODE_SUCCESS) {
            activity.showToast(activity.getResources().getString(R.string.code_send_ok));
            // The field starts at 59 in SignInActivity, so this reset makes each countdown after a
            // successful send begin from 60, whatever an earlier run left behind.
            activity.countdown = 60;
            activity.countdownText.setVisibility(View.VISIBLE);
            activity.getCodeText.setVisibility(View.GONE);
            activity.countdownText.setText(String.format(activity.getResources().getString(R.string.time), 60));
            new Handler().postDelayed(activity.countdownTask, 1000);
        } else {
            activity.showToast(data.getMsg());
        }
        
    }

}
