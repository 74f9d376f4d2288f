/*
 * Handles the user-detail response for MainActivity.refreshUserDetail by saving the detail to the
 * userdetail file and setting it on the application. The token is replaced only when the response
 * carries one. Errors and null data change nothing.
 */
package com.zentavex.study.activity.main;

import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class UserDetailCallback implements com.zentavex.study.callback.ResponseCallback<UserDetail> {
	final MainActivity activity;

	UserDetailCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onErrorResponse(HttpException e) {
	}

	@Override
	public void onResponse(ReturnData<UserDetail> response) {
		UserDetail detail = response.getData();
		if (detail != null) {
			DataStore.saveData("userdetail", detail, activity);
			activity.app.setUserDetail(detail);
			Token token = detail.getToken();
			if(token != null)
				activity.app.setToken(token);
		}
	}
}
