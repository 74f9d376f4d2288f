/*
 * Loads the question detail. On success it stores askDetail, ask and askCreateTime on the
 * activity, binds the header, and only then starts loadAnswers, so the answer list always follows
 * the question data. A network error only closes the loading dialog.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

class AskDetailCallback implements ResponseCallback<AskDetail> {
    final AskDetailActivity activity;

    AskDetailCallback(AskDetailActivity activity) {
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
    public void onResponse(ReturnData<AskDetail> data) {
        activity.loadingDialog.dismiss();
        if (DataCheckUtil.checkData(activity.getBaseContext(), data)) {
            activity.askDetail = data.getData();
            if (activity.askDetail != null) {
                activity.ask = activity.askDetail.getAsk();
                // Must be set before loadAnswers, because AnswerListCallback passes it to the
                // adapter's setPdate.
                activity.askCreateTime = activity.askDetail.getAsk().getCreate_time();
                activity.bindHeaderView();
                activity.loadAnswers();
            }
        }
    }
}
