/*
 * Refreshes the logged-in user's details for ChoosePayWay, then lets the activity check the
 * payment result. The loading dialog stays up from onStart until either outcome. An error still
 * calls selelctPayResult. A response calls it only when it carries user data, after that data is
 * saved locally and into the app together with any token.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.helper.DataStore;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class PayUserDetailCallback implements ResponseCallback<UserDetail> {
	final ChoosePayWay activity;

	PayUserDetailCallback(ChoosePayWay activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String arg0) {
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.loadingDialog.dismiss();
		activity.selelctPayResult();
	}

	@Override
	public void onResponse(ReturnData<UserDetail> response) {
		activity.loadingDialog.dismiss();
		UserDetail userdetail = response.getData();
		// A response with null data dismisses the dialog and stops without checking the payment
		// result.
		if (userdetail != null) {
			DataStore.saveData("userdetail", userdetail, activity);// 保存数据到本地
			activity.app.setUserDetail(userdetail);
			Token token = userdetail.getToken();
			if (token != null) {
				activity.app.setToken(token);
			}
			activity.selelctPayResult();
		}
	}
}
