/*
 * Runs on the Handler's thread to end a pull-up on the stats list, because that list loads no
 * further pages.
 */
package com.zentavex.study.activity.student;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class StatDetailHandler extends Handler {
    final StatDetailFragment fragment;

    StatDetailHandler(StatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 comes only from StatDetailRefreshListener's pull-up. It shows the
        // video_no_data string and stops the refresh indicator. Other values do nothing.
        switch (msg.what) {
            case 1:
                fragment.showToast(fragment.getActivity().getResources().getString(R.string.video_no_data));
                fragment.listView.onRefreshComplete();
                break;

            default:
                break;
        }
    }
}
