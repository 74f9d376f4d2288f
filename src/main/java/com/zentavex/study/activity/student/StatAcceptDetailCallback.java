/*
 * Connects the accept-stats request to StatAcceptDetailFragment's views. On start the load frame
 * shows loading, and on error it shows a failure state. On success the rows are replaced and the
 * frame is reset. Every completed outcome ends the pull refresh.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AnswerStatDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class StatAcceptDetailCallback implements ResponseCallback<List<AnswerStatDetail>>{
    final StatAcceptDetailFragment fragment;

    StatAcceptDetailCallback(StatAcceptDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String serverid) {
        fragment.loadFrame.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.loadFrame.showLoadFail(0);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AnswerStatDetail>> responseInfo) {
        fragment.loadFrame.dismissLoading();
        // When DataCheckUtil rejects the response, the rows and adapter are left untouched.
        if (DataCheckUtil.checkData(fragment.getActivity(), responseInfo, fragment.loadFrame, 1)) {
            List<AnswerStatDetail> datas = responseInfo.getData();
            // A null list keeps the existing rows, while a non-null list, even an empty one,
            // replaces all of them.
            if(datas!=null){
                fragment.data.clear();
                fragment.data.addAll(datas);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.loadFrame.reset();
        }
        // Placed outside the check so the pull indicator stops whether or not the data was
        // accepted.
        fragment.listView.onRefreshComplete();
    }
}
