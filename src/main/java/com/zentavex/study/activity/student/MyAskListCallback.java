/*
 * Applies a my-questions list reply to MyAskFragment. The fragment's nextTime decides how rows are
 * merged. At 0 the reply is a first page, so both the fragment list and the application's shared
 * copy are emptied first. Otherwise new rows are appended to both lists. Every outcome ends the
 * pull-to-refresh animation.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class MyAskListCallback implements ResponseCallback<List<AskDetail>> {
    final MyAskFragment fragment;

    MyAskListCallback(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String tag) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onErrorResponse(HttpException t) {
        fragment.loadingDialog.dismiss();
        fragment.networkFrame.showLoadFail(0);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AskDetail>> response) {
        fragment.loadingDialog.dismiss();
        // The clear runs before the data check, so a failed first-page reload leaves an empty
        // list.
        if (fragment.nextTime == 0) {
            fragment.askList.clear();
            fragment.application.getAskMyList().clear();
            fragment.askAdapter.notifyDataSetChanged();
        }
        if (DataCheckUtil.checkData(fragment.getActivity(), response, fragment.networkFrame, fragment.nextTime)) {
            List<AskDetail> dataList = response.getData();

            // If the check passes but the data list is null, nothing is added, but the list still
            // redraws and the frame is reset.
            if (dataList != null) {
                fragment.askList.addAll(dataList);
                fragment.application.getAskMyList().addAll(dataList);
            }
            fragment.askAdapter.notifyDataSetChanged();
            fragment.networkFrame.reset();
        }
        fragment.listView.onRefreshComplete();
    }
}
