/*
 * Feeds pages of questions from the server into AskListFragment, reading and writing the
 * fragment's fields directly. The fragment's lastCreateTime tells a first load (0) from a later
 * page, and only a first load shows the full loading view. Accepted pages are appended to the
 * fragment's list, and both error and response end the pull-to-refresh animation.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class AskListCallback implements ResponseCallback<List<AskDetail>> {
    final AskListFragment fragment;

    AskListCallback(AskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        if (fragment.lastCreateTime == 0) {
            fragment.networkFrame.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.networkFrame.showLoadFail(0);
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ReturnData<List<AskDetail>> response) {
        fragment.networkFrame.dismissLoading();

        // checkData decides from the response and lastCreateTime whether to go on. When it returns
        // false, the list and adapter stay untouched, but the refresh still completes below.
        if (DataCheckUtil.checkData(fragment.getActivity(), response, fragment.networkFrame, fragment.lastCreateTime)) {
            List<AskDetail> askLists = response.getData();
            if (askLists != null) {
                // Items are only appended here and never cleared, even when lastCreateTime is 0.
                fragment.askDetails.addAll(askLists);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.networkFrame.reset();
        }
        fragment.listView.onRefreshComplete();
    }
}
