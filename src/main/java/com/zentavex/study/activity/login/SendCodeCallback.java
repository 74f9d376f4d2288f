/*
 * Handles FindPasswordActivity's send-code reply. On success it confirms the send, shows the phone
 * number from the JSON payload in masked form (or a fallback string resource), resets
 * countdownSeconds to 60, swaps the get-code view for the timer and schedules the first
 * FindPasswordCountdownTask tick a second later. Failures show the server message, and the dialog
 * is dismissed either way.
 */
package com.zentavex.study.activity.login;

import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class SendCodeCallback implements ResponseCallback<String> {
    
    
    final FindPasswordActivity activity;
    
    SendCodeCallback(FindPasswordActivity activity){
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
        if(data.getCode() == StatusCodes.CODE_SUCCESS){
            activity.showToast(activity.getResources().getString(R.string.code_send_ok));
            JSONObject json = JSONObject.parseObject(data.getData());
            String phone = json.getString("phone");
            if(phone!=null && phone.length()>0){
                // Numbers of seven or more characters keep the first three characters and
                // everything from index 7, with four stars between, so "12345678901" shows as
                // "123****8901" and a seven-character value ends in the stars. Shorter numbers are
                // shown unmasked.
                activity.bindingPhoneView.setText(phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            } else {
                activity.bindingPhoneView.setText(activity.getResources().getString(R.string.user_nubinding_phone));
            }
            activity.countdownSeconds = 60;
            activity.timeView.setVisibility(View.VISIBLE);
            activity.getCodeView.setVisibility(View.GONE);
            activity.timeView.setText(String.format(activity.getResources().getString(R.string.time), 60));
            new Handler().postDelayed(activity.countdownRunnable, 1000);
        }else{
            activity.showToast(data.getMsg());
        }
        
    }

}
