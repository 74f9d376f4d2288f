/*
 * Handles the paged question request for PaperQuestionsActivity. onStart shows the loading view
 * only when asked. onResponse ends the pull-to-refresh, clears the list for page 1 or appends for
 * later pages, and refreshes the adapter. onErrorResponse shows a failure on page 1 or steps page
 * back.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class QuestionListCallback implements ResponseCallback<ArrayList<QuestionDetail>> {

	final PaperQuestionsActivity activity;

	QuestionListCallback(PaperQuestionsActivity activity) {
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
		// A failed later page rolls page back, so the next pull-up asks for it again.
		if (activity.page == 1) {
			activity.loadingView.showLoadFail(0);
		} else {
			activity.page--;
		}
	}

	@Override
	public void onResponse(ReturnData<ArrayList<QuestionDetail>> data) {
		// The refresh is completed before checkData runs, so the spinner stops whether or not the
		// reply is accepted.
		activity.refreshListView.onRefreshComplete();
		activity.loadingView.dismissLoading();
		activity.needShowLoading = false;
		if (DataCheckUtil.checkData(activity.getBaseContext(), data, activity.loadingView, activity.page)) {
			// total feeds PaperQuestionsRefreshListener, which asks for another page only while
			// total exceeds page * 10.
			activity.total = data.getTotal();

			if (activity.page == 1) {
				activity.questionList.clear();
			}
			if (data.getData() != null) {
				activity.questionList.addAll(data.getData());
			}

			activity.questionAdapter.notifyDataSetChanged();
		}

	}
}
