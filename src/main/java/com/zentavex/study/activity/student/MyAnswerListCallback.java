/*
 * Receives pages of the user's answered questions for MyAnswerFragment and keeps two lists in
 * step: the fragment's askList and the application's answer list. When lastCreateTime is 0, both
 * lists are emptied before the response is checked; later pages are appended. The fragment's
 * loading dialog spans the request, and both error and response end the pull-to-refresh animation.
 */
package com.zentavex.study.activity.student;

import android.util.Log;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class MyAnswerListCallback implements ResponseCallback<List<AskDetail>>{

    final MyAnswerFragment owner;
    MyAnswerListCallback(MyAnswerFragment owner){
        this.owner=owner;
    }
    @Override
    public void onStart(String taskId) {
        owner.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        owner.loadingDialog.dismiss();
        owner.loadFrame.showLoadFail(0);
        owner.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AskDetail>> response) {
        Log.d("myTog", "RequestUrlUtils.ASK_LISTS" + ApiUrls.askListsUrl);
        owner.loadingDialog.dismiss();
        // Clearing runs before checkData, so a first load that fails the check leaves the list
        // empty instead of showing old rows.
        if (owner.lastCreateTime == 0) {
            owner.askList.clear();
            owner.application.getAnswerMyList().clear();
            owner.adapter.notifyDataSetChanged();
        }

        if (DataCheckUtil.checkData(owner.getActivity(),
                response, owner.loadFrame, owner.lastCreateTime)) {
            List<AskDetail> askList = response.getData();
            if (askList != null) {
                owner.askList.addAll(askList);
                // Both lists receive the same page, so the application's copy matches the rows on
                // screen.
                owner.application.getAnswerMyList().addAll(askList);
            }
            owner.adapter.notifyDataSetChanged();

            owner.loadFrame.reset();

        }
        owner.listView.onRefreshComplete();
    }
}
