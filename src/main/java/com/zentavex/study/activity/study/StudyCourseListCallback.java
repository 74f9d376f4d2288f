/*
 * Loads StudyFragment's course list. onStart shows the loading frame and empties courseWkDetails,
 * and both outcomes end the pull-to-refresh. A failure shows the load-fail state. A response that
 * passes DataCheckUtil.checkData (given the frame layout and 1) resets the frame, then appends the
 * data and notifies courseAdapter.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.CourseWKDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class StudyCourseListCallback implements
		ResponseCallback<ArrayList<CourseWKDetail>> {
	final StudyFragment fragment;

	StudyCourseListCallback(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart(String arg0) {
		fragment.netWorkFrameLayout.showLoading();
		// Because the list is cleared here, it stays empty if the request fails.
		fragment.courseWkDetails.clear();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		fragment.refreshListView.onRefreshComplete();
		fragment.netWorkFrameLayout.showLoadFail(0);
	}

	@Override
	public void onResponse(ReturnData<ArrayList<CourseWKDetail>> response) {
		fragment.refreshListView.onRefreshComplete();
		if (DataCheckUtil.checkData(fragment.getActivity(), response,
				fragment.netWorkFrameLayout, 1)) {
			fragment.netWorkFrameLayout.reset();
			if (response.getData() != null) {
				fragment.courseWkDetails.addAll(response.getData());
				fragment.courseAdapter.notifyDataSetChanged();
			}
		}
	}
}
