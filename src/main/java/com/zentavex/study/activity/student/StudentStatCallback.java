/*
 * Applies a statistics reply to StudentStatFragment, using the network frame to show loading and
 * failure. A reply that passes the check replaces the whole list, since only one page is ever
 * requested, while a null data list keeps the old rows. Every outcome ends the pull-to-refresh
 * animation.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.AnswerStatDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class StudentStatCallback implements ResponseCallback<List<AnswerStatDetail>> {
    final StudentStatFragment fragment;

    StudentStatCallback(StudentStatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String tag) {
        fragment.networkFrame.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException t) {
        // On an HTTP error the current rows are kept; only the frame switches to its failure view.
        fragment.networkFrame.showLoadFail(0);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AnswerStatDetail>> response) {
        fragment.networkFrame.dismissLoading();
        if (DataCheckUtil.checkData(fragment.getActivity(), response, fragment.networkFrame, 1)) {
            List<AnswerStatDetail> data = response.getData();
            if (data != null) {
                fragment.statList.clear();
                fragment.statList.addAll(data);
            }
            fragment.statAdapter.notifyDataSetChanged();
            fragment.networkFrame.reset();
        }
        fragment.listView.onRefreshComplete();
    }
}
