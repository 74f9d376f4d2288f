/*
 * Receives question search responses for SearchQuestionFragment. It toggles the fragment's loading
 * overlay and merges each page into questionList so the adapter redraws.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class QuestionSearchCallback implements ResponseCallback<ArrayList<QuestionDetail>> {
    final SearchQuestionFragment fragment;

    QuestionSearchCallback(SearchQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        // Only the first load shows the full-screen loading view; later requests show no overlay.
        if (fragment.firstLoad) {
            fragment.netFrameLayout.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.netFrameLayout.dismissLoading();
        // A failed later page keeps the list shown and rolls pageIndex back, so the next pull-up
        // asks for it again.
        if (fragment.pageIndex == 1) {
            fragment.netFrameLayout.showLoadFail(0);
        } else {
            fragment.pageIndex--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<QuestionDetail>> returnData) {
        fragment.questionListView.onRefreshComplete();
        fragment.netFrameLayout.dismissLoading();
        // firstLoad is cleared before the data check, so even a rejected first response keeps
        // later requests from showing the overlay.
        fragment.firstLoad = false;
        if (DataCheckUtil.checkData(fragment.getActivity(), returnData, fragment.netFrameLayout, fragment.pageIndex)) {
            fragment.totalCount = returnData.getTotal();
            // Page 1 replaces the list and later pages append. After a pull-down, the old rows are
            // dropped; page 2 adds its ten rows behind the first ten.
            if (fragment.pageIndex == 1) {
                fragment.questionList.clear();
            }
            if (returnData.getData() != null) {
                fragment.questionList.addAll(returnData.getData());
            }
            fragment.adapter.notifyDataSetChanged();
            // Setting dataLoaded lets QuestionTouchListener stop swallowing move events.
            fragment.dataLoaded = true;
        }
    }
}
