/*
 * Reports the result of a nickname change back to AlterNicknameActivity. When the request starts,
 * the callback builds and shows the activity's loading dialog, and both outcomes dismiss it. On
 * code 200 the new nickname is written into the current user, the user detail is saved under
 * "userdetail", and the activity finishes with RESULT_OK and the nickname in the "nickname" extra.
 * Any other code shows the server message and leaves the screen open. A transport error shows a
 * failure toast and closes the screen.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class AlterNicknameCallback implements ResponseCallback<String> {

    final AlterNicknameActivity activity;

    final String nickname;

    AlterNicknameCallback(final AlterNicknameActivity activity, final String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onStart(String taskId) {
        activity.initLoadingDialog();
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingDialog.dismiss();
        activity.showToast(activity.getResources().getString(R.string.operation_fail));
        activity.finish();
    }

    @Override
    public void onResponse(ReturnData<String> returnData) {
        activity.loadingDialog.dismiss();
        if (returnData.getCode() == 200) {
            activity.app.getCurrentUser().setNick(nickname);
            //同时更新本地缓存的用户信息
            DataStore.saveData("userdetail", activity.app.getUserDetail(), activity);
            Intent data = new Intent();
            data.putExtra("nickname", nickname);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            activity.showToast(returnData.getMsg());
        }
    }
}
