/*
 * Connects the listType 3 stats request to StatDetailFragment's views. On start the load frame
 * shows loading, and on error it shows a failure state. On an accepted response the rows are
 * replaced and the frame is reset. The pull refresh is completed in every callback except onStart.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AnswerStatDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class StatDetailCallback implements ResponseCallback<List<AnswerStatDetail>>{
    final StatDetailFragment fragment;

    StatDetailCallback(StatDetailFragment fragment) {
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
        // When DataCheckUtil rejects the response, the existing rows and the adapter are left as
        // they were.
        if (DataCheckUtil.checkData(fragment.getActivity(), responseInfo, fragment.loadFrame, 1)) {
            List<AnswerStatDetail> datas = responseInfo.getData();
            // A null list keeps the current rows, while a non-null list, even an empty one,
            // replaces them all.
            if(datas!=null){
                fragment.data.clear();
                fragment.data.addAll(datas);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.loadFrame.reset();
        }
        // Kept outside the check so the pull indicator always stops once a response arrives.
        fragment.listView.onRefreshComplete();
    }
}
