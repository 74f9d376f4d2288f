/*
 * Handles SearchVideoFragment's no-more-data message: it shows a toast and closes the
 * pull-to-refresh indicator, because no request was sent that would close it.
 */
package com.zentavex.study.activity.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;

class SearchVideoHandler extends Handler{

    final SearchVideoFragment fragment;

    SearchVideoHandler(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 没有更多数据
            case SearchVideoFragment.MSG_NO_DATA:
                Toast.makeText(fragment.getActivity(), R.string.video_no_data, Toast.LENGTH_SHORT).show();
                fragment.videoListView.onRefreshComplete();
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

}
