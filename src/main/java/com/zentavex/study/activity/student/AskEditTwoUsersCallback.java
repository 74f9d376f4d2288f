/*
 * Loads the candidate users for the second ask-edit screen. The change control is disabled when
 * the request starts. The returned list is stored on the activity and shown through
 * changeStudentPage.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class AskEditTwoUsersCallback implements ResponseCallback<List<UserDetail>> {
    final AskEditTwoActivity activity;

    AskEditTwoUsersCallback(AskEditTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskId) {
        activity.changeView.setEnabled(false);
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException t) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<List<UserDetail>> response) {
        activity.loadingDialog.dismiss();
        if (DataCheckUtil.checkData(activity.getBaseContext(), response)) {
            activity.allStudents = response.getData();
            activity.changeStudentPage();
            // The change control is enabled again only when there are more than four users. For
            // example, 3 users leave it disabled and 5 users enable it.
            if (activity.allStudents.size() > 4) {
                activity.changeView.setEnabled(true);
            }
        }
    }
}
