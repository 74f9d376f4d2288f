/*
 * Connects the knowledge-tree request to KnowledgeActivityThree. The loading frame shows loading
 * on start and showLoadFail(0) on a network error. On a response the frame is dismissed, and only
 * if checkData accepts the data are knowledgeDetails replaced and pointAdapter refreshed.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * The bank's points in the server's order (parents before their children).
 */
class KnowledgeTreeCallback implements ResponseCallback<ArrayList<KnowledgeDetail>> {
    final KnowledgeActivityThree activity;

    KnowledgeTreeCallback(KnowledgeActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingView.showLoadFail(0);
    }

    @Override
    public void onResponse(ReturnData<ArrayList<KnowledgeDetail>> data) {
        activity.loadingView.dismissLoading();
        // Unlike the question callback, this check is also given the loading frame and the code 1.
        // The list changes only when the check returns true.
        if (DataCheckUtil.checkData(activity, data, activity.loadingView, 1)) {
            // Clear plus addAll keeps the same list instance that pointAdapter holds.
            activity.knowledgeDetails.clear();
            activity.knowledgeDetails.addAll(data.getData());
            activity.pointAdapter.notifyDataSetChanged();
        }
    }
}
