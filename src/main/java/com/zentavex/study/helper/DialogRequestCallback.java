/*
 * Links one HTTP request's lifecycle to a progress dialog and a Handler: the dialog is shown when
 * the request starts and dismissed on either an error or a response. The caller learns the outcome
 * only as an empty message: 100 when the response code equals StatusCodes.CODE_SUCCESS, and 101 on
 * a transport error or any other code.
 */
package com.zentavex.study.helper;

import android.app.Dialog;
import android.os.Handler;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

final class DialogRequestCallback implements ResponseCallback<String> {
    final Dialog dialog;
    final Handler handler;

    DialogRequestCallback(Dialog dialog,Handler handler){
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onStart(String requestUrl) {
        dialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        dialog.dismiss();
        handler.sendEmptyMessage(101);
    }

    @Override
    public void onResponse(ReturnData<String> response) {
        dialog.dismiss();
        if(response.getCode() == StatusCodes.CODE_SUCCESS){
            handler.sendEmptyMessage(100);
        }else{
            handler.sendEmptyMessage(101);
        }
    }
}
