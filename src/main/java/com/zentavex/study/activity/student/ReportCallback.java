/*
 * Reports the outcome of a report request. Success shows the report_ok text, while a server
 * refusal shows its message. A network error only closes the dialog, with no toast.
 */
package com.zentavex.study.activity.student;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class ReportCallback implements ResponseCallback<String> {
    final AskDetailActivity activity;

    ReportCallback(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> data) {
        activity.loadingDialog.dismiss();
        if (data.isSuccess()) {
            activity.showToast(activity.getResources().getString(R.string.report_ok));
        } else {
            activity.showToast(data.msg);
        }
    }
}
