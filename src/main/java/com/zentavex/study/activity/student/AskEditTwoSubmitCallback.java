/*
 * Reply handler for the invite request sent from the second ask-edit screen. onStart shows the
 * loading dialog with the invite button disabled, and every outcome dismisses the dialog and
 * re-enables the button. Only a successful reply sets refresh flags for the all-asks, my-asks and
 * my-answers lists and then calls coinFinish. A server failure shows the server's message instead.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class AskEditTwoSubmitCallback implements ResponseCallback<String> {
    final AskEditTwoActivity activity;

    AskEditTwoSubmitCallback(AskEditTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        // Disabled to block repeat invites while the request runs; every answer enables it again.
        activity.inviteButton.setEnabled(false);
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException t) {
        activity.loadingDialog.dismiss();
        activity.inviteButton.setEnabled(true);
    }

    @Override
    public void onResponse(ReturnData<String> response) {
        if (response.isSuccess()) {
            activity.loadingDialog.dismiss();
            activity.inviteButton.setEnabled(true);
            activity.application.setRefreshAllAskDetail(true);
            // MyAskFragment reads this flag and reloads its list on its next visible resume.
            activity.application.setRefreshMyAskDetail(true);
            activity.application.setRefreshMyAnswerDetail(true);
            activity.coinFinish();
        } else {
            activity.loadingDialog.dismiss();
            activity.inviteButton.setEnabled(true);
            activity.showToast(response.msg);
        }
    }
}
