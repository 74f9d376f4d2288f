/*
 * Runs on the Handler's thread to finish a pull-up on the accept-stats list, since that list never
 * loads further pages.
 */
package com.zentavex.study.activity.student;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class AcceptHandler extends Handler {
    final StatAcceptDetailFragment fragment;

    AcceptHandler(StatAcceptDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is sent only by AcceptRefreshListener's pull-up path. It shows the
        // video_no_data string as a toast and stops the refresh indicator. Other values are
        // ignored.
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
