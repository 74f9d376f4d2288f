/*
 * Handles the server reply to an avatar upload for PersonalSettingActivity. The activity's loading
 * dialog is created and shown when the request starts and dismissed on either outcome. A code of
 * 200 forwards the UserDetail through the activity's avatarHandler as a Message; any other code
 * shows the server's message as a toast.
 */
package com.zentavex.study.activity.personal;

import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

/**
 * Avatar upload reply: on code 200 hands the returned UserDetail to AvatarUploadHandler.
 */
class AvatarUploadCallback implements ResponseCallback<UserDetail> {

	final PersonalSettingActivity activity;

	AvatarUploadCallback(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		// initLoadingDialog must run before show, as the next line uses the dialog it sets up.
		activity.initLoadingDialog();
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.loadingDialog.dismiss();
		activity.showToast(activity.getString(R.string.operation_fail));
	}

	@Override
	public void onResponse(ReturnData<UserDetail> response) {
		activity.loadingDialog.dismiss();
		if (response.getCode() == 200) {
			// The data is posted through the handler rather than applied here; the handler's
			// message carries the UserDetail in obj.
			Message msg = activity.avatarHandler.obtainMessage();
			msg.obj = response.getData();
			activity.avatarHandler.sendMessage(msg);
		} else {
			// Any code other than 200, for example 500, shows the server's msg text instead of the
			// generic failure string.
			activity.showToast(response.getMsg());
		}
	}
}
