/*
 * Receives paged video responses for SpecialVideoListActivity. It shows the full loading overlay
 * only for page 1 and ends the list's refresh state on every answer, success or error.
 */
package com.zentavex.study.activity.study;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class VideoListResponseCallback implements ResponseCallback<ArrayList<VideoDetail>> {
	final SpecialVideoListActivity activity;

	VideoListResponseCallback(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		if (activity.page == 1) {
			activity.networkLayout.showLoading();
		}
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.listView.onRefreshComplete();
		activity.showToast(activity.getResources()
				.getString(R.string.loading_fail));
		// A failed first page shows the load-failure view. A failed later page rolls page back,
		// because the pull-up listener incremented it before sending the request. For example, a
		// failed page 3 returns page to 2, so the next pull-up asks for page 3 again.
		if (activity.page == 1) {
			activity.networkLayout.dismissLoading();
			activity.networkLayout
					.showLoadFail(0);
		} else {
			activity.page--;
		}
	}

	@Override
	public void onResponse(ReturnData<ArrayList<VideoDetail>> response) {
		if (activity.page == 1) {
			activity.networkLayout.dismissLoading();
		}
		activity.listView.onRefreshComplete();
		// Total and items are taken only when DataCheckUtil accepts the response for the current
		// page.
		if (DataCheckUtil.checkData(activity.getBaseContext(), response,
				activity.networkLayout, activity.page)) {
			// The server total tells the pull-up listener whether more pages exist.
			activity.total = response.getTotal();
			activity.handleVideos(response);
		}
	}
}
