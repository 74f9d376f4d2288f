/*
 * Applies favorite-question responses to CollectionFragment's shared list, treating favoriteTime 0
 * as a first load or pull-down refresh and any other value as a next page.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class QuestionListCallback implements ResponseCallback<ArrayList<QuestionDetail>> {
	final CollectionFragment fragment;
	QuestionListCallback(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart(String url) {
		// Only the first request covers the screen with the loading view; later ones rely on the
		// list's own refresh indicator.
		if (fragment.firstLoad) {
			fragment.netLayout.showLoading();
		}
	}

	@Override
	public void onErrorResponse(HttpException error) {
		fragment.listView.onRefreshComplete();
		// Only a failed first page or refresh shows the load-failed view; a failed next page keeps
		// the loaded questions.
		if (fragment.favoriteTime == 0) {
			fragment.netLayout.dismissLoading();
			fragment.netLayout.showLoadFail(0);
		}
	}

	@Override
	public void onResponse(ReturnData<ArrayList<QuestionDetail>> response) {
		fragment.listView.onRefreshComplete();
		fragment.netLayout.dismissLoading();
		fragment.firstLoad = false;
		if (fragment.favoriteTime == 0) { // 第一次加载或者刷新
			// Cleared before the check so a refresh replaces rather than appends; the list is told
			// at once, as a failed check adds nothing.
			fragment.questions.clear();
			fragment.adapter.notifyDataSetChanged();
		}
		if (DataCheckUtil.checkData(fragment.getActivity(), response, fragment.netLayout,
				fragment.favoriteTime)) { // 加载成功
			// Null data adds nothing, but the list is still notified.
			if (response.getData() != null) {
				fragment.questions.addAll(response.getData());
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
