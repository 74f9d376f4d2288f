/*
 * Applies a user detail response to TaskActivity: a returned coin is merged into the app's stored
 * user detail and saved, and returned handle counts are shown. Start and error events do nothing,
 * so a failed request leaves both unchanged.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class TaskUserDetailCallback implements ResponseCallback<UserDetail> {
	final TaskActivity activity;
	TaskUserDetailCallback(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {

	}

	@Override
	public void onErrorResponse(HttpException error) {

	}

	@Override
	public void onResponse(ReturnData<UserDetail> response) {
		UserDetail userDetail = response.getData();
		if (userDetail != null) {
			Coin coin = userDetail.getCoin();
			if (coin != null) {
				// From here userDetail is the app's stored object; the handle counts below are read
				// from the response.
				userDetail = activity.app.getUserDetail();
				userDetail.setCoin(coin);
				// Saved under "userdetail" and set on the app, so the stored copy and the
				// in-memory one hold the same coin.
				DataStore.saveData("userdetail", userDetail, activity);
				activity.app.setUserDetail(userDetail);
			}
			if (response.getData().getHandleCounts() != null) {
				activity.showHandleCounts(response.getData().getHandleCounts());
			}
		}
	}

}
