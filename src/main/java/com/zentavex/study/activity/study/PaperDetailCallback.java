/*
 * Handles the paged paper-list request for PaperActivity, reading and writing the activity's page,
 * total, isLoading and needShowLoading fields directly. onStart shows the loading view only when
 * the activity asks for it. onResponse replaces the list for page 1, appends for later pages and
 * then refreshes the adapter. onErrorResponse shows a failure on page 1 or steps the page counter
 * back.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.PaperDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class PaperDetailCallback implements ResponseCallback<ArrayList<PaperDetail>> {

	final PaperActivity activity;

	PaperDetailCallback(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		if (activity.needShowLoading) {
			activity.loadingView.showLoading();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		activity.loadingView.dismissLoading();
		// A failed later page rolls page back, so the next pull-up or load-more asks for it again.
		if (activity.page == 1) {
			activity.loadingView.showLoadFail(0);
		} else {
			activity.page--;
			activity.isLoading = false;
		}
	}

	@Override
	public void onResponse(ReturnData<ArrayList<PaperDetail>> data) {
		activity.refreshListView.onRefreshComplete();
		activity.loadingView.dismissLoading();
		// Cleared after the first reply, so later page fetches run without the loading view until
		// something sets the flag again, as PaperSelectListener does before a reload.
		activity.needShowLoading = false;
		if (DataCheckUtil.checkData(activity.getBaseContext(), data, activity.loadingView, activity.page)) {
			activity.total = data.getTotal();

			// Page 1 is a fresh load, so the old rows are dropped before the new ones are added.
			if (activity.page == 1) {
				activity.paperList.clear();
			}
			if (data.getData() != null) {
				activity.paperList.addAll(data.getData());
			}

			activity.paperAdapter.notifyDataSetChanged();
		}
	}

}
