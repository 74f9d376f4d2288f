/*
 * Drives the feedback submit request: it shows a loading dialog on start and dismisses it on any
 * outcome. On code 200 it shows a success toast and clears the input, and otherwise it shows the
 * server message.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class FeedbackSubmitCallback implements ResponseCallback<String> {

    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String responseInfo) {
        // The dialog is initialized here before it is shown, so loadingDialog is set by the time
        // onErrorResponse or onResponse dismisses it.
        activity.initLoadingDialog();
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> response) {
        activity.loadingDialog.dismiss();
        if (response.code == 200) {
            activity.showToast(activity.getString(R.string.submit_success));
            activity.feedbackEt.setText("");
        } else {
            activity.showToast(response.getMsg());
        }
    }
}
