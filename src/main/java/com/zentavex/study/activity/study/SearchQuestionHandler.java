/*
 * Handles paging messages for SearchQuestionFragment. Both messages close the pull-to-refresh
 * indicator, and the no-data case also shows a toast.
 */
package com.zentavex.study.activity.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;

class SearchQuestionHandler extends Handler{
    final SearchQuestionFragment fragment;

    SearchQuestionHandler(SearchQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 没有更多数据
            case SearchQuestionFragment.MSG_NO_DATA:
                Toast.makeText(fragment.getActivity(), R.string.video_no_data, Toast.LENGTH_SHORT).show();
                // No request was sent for this pull, so nothing else would end the refresh
                // indicator.
                fragment.questionListView.onRefreshComplete();
                break;
            // 刷新完成
            case SearchQuestionFragment.MSG_REFRESH_DONE:
                fragment.questionListView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
