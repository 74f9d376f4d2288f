/*
 * Receives replies to the public question list request for PublicQuestionFragment. It closes the
 * loading dialog, ends the refresh and keeps the fragment's rows and the app's all-questions list
 * in step.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class PublicQuestionListCallback implements ResponseCallback<List<AskDetail>> {
    final PublicQuestionFragment fragment;

    PublicQuestionListCallback(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        fragment.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.loadingDialog.dismiss();
        fragment.networkFrame.showLoadFail(0);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AskDetail>> response) {
        fragment.loadingDialog.dismiss();
        // A cursor of 0 marks a first-page reply, so old rows are dropped from both lists before
        // appending; later pages add to what is already there.
        if (fragment.lastCreateTime == 0) {
            fragment.askDetails.clear();
            fragment.app.getAskAllList().clear();
            fragment.adapter.notifyDataSetChanged();
        }

        // Rows are added only when checkData accepts the reply; a null data list adds nothing but
        // the list is still redrawn.
        if (DataCheckUtil.checkData(fragment.getActivity(), response, fragment.networkFrame, fragment.lastCreateTime)) {
            List<AskDetail> askLists = response.getData();
            if (askLists != null) {
                fragment.askDetails.addAll(askLists);
                fragment.app.getAskAllList().addAll(askLists);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.networkFrame.reset();
        }
        // Ends the pull animation whether or not the reply was accepted.
        fragment.listView.onRefreshComplete();
        fragment.rankingLayout.setVisibility(View.VISIBLE);

    }
}
