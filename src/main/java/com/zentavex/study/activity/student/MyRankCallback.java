/*
 * Takes the user's rank response for StatStudentActivity and writes its message into the
 * activity's messageView; start and error events do nothing.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.MyRankDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class MyRankCallback implements ResponseCallback<MyRankDetail>{
    final StatStudentActivity activity;

    MyRankCallback(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String serverid) {

    }

    @Override
    public void onErrorResponse(HttpException error) {

    }

    @Override
    public void onResponse(ReturnData<MyRankDetail> responseInfo) {
        MyRankDetail detail = responseInfo.getData();
        // A response whose data is null leaves messageView's current text unchanged.
        if(detail!=null){
            activity.messageView.setText(detail.getMyRank().getMessage());
        }
    }
}
