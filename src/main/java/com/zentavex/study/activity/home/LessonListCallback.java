/*
 * Connects the lesson-list request to LessonRecordDetailActivity's loading frame and list. On
 * start it shows loading and on a network error showLoadFail(0). On a response accepted by
 * checkData it replaces lessons and refreshes lessonAdapter.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.KnowledgeNewDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class LessonListCallback implements ResponseCallback<ArrayList<KnowledgeNewDetail>> {
    final LessonRecordDetailActivity activity;

    LessonListCallback(LessonRecordDetailActivity activity) {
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
    public void onResponse(ReturnData<ArrayList<KnowledgeNewDetail>> data) {
        activity.loadingView.dismissLoading();
        // The check is also given the loading frame and code 1. The list is touched only when it
        // returns true.
        if (DataCheckUtil.checkData(activity, data, activity.loadingView, 1)) {
            // Clear plus addAll keeps the instance lessonAdapter holds, so the adapter sees the
            // new lessons after notify.
            activity.lessons.clear();
            activity.lessons.addAll(data.getData());
            activity.lessonAdapter.notifyDataSetChanged();
        }
    }
}
