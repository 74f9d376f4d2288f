/*
 * Processes the server reply to InvitationActivity's coin request. On a success code it reads a
 * "coins" amount from the JSON payload, adds it to the cached user's coin balance and closes the
 * activity with a result; otherwise it shows the server's message. The loading dialog is shown at
 * start and dismissed on every outcome.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class CoinCallback implements ResponseCallback<String> {
    
    
    final InvitationActivity activity;
    
    CoinCallback(InvitationActivity activity){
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
        
        if (data.getCode() == StatusCodes.CODE_SUCCESS) {
            JSONObject json = JSONObject.parseObject(data.getData());
            String coins = (String) json.get("coins");
            Coin c = activity.app.getUserDetail().getCoin();
            // Both balances are strings parsed as floats, so a stored "10" plus a reply of "5" is
            // written back as "15.0".
            float total = Float.parseFloat(c.getCoins()) + Float.parseFloat(coins);
            c.setCoins(String.valueOf(total));
            activity.app.getUserDetail().setCoin(c);
            activity.finishWithResult();
        } else {
            activity.showToast(data.getMsg());
        }
        
    }

}
