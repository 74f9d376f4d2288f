/*
 * Handles the response to MainActivity's latest-activity request by writing the activity's content
 * url, title and icon url into shared preferences under the activity keys. The start and error
 * callbacks do nothing, so after a failure the url and title keep the empty strings MainActivity
 * wrote before sending.
 */
package com.zentavex.study.activity.main;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.model.ActivityDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;
import com.tools.util.LogUtil;

class ActivityDetailCallback implements com.zentavex.study.callback.ResponseCallback<ActivityDetail> {
	final MainActivity activity;

	ActivityDetailCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		
	}

	@Override
	public void onErrorResponse(HttpException e) {
		
	}

	@Override
	public void onResponse(ReturnData<ActivityDetail> response) {
		ActivityDetail detail = response.getData();
		// Both the detail and its nested activity may be null, and either case leaves the stored
		// values untouched.
		if(detail != null){
			if(detail.getActivity() != null){
				LogUtil.d("jdoe", detail.toString());
				activity.app.setShareValues(PrefKeys.activityUrl, detail.getActivity().getContent_url());
				activity.app.setShareValues(PrefKeys.activityTitle, detail.getActivity().getTitle());
				activity.app.setShareValues(PrefKeys.activityIconUrl, detail.getActivity().getIcon_url());
			}
		}
	}
}
