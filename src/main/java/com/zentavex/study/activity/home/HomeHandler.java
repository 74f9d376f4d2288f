/*
 * Ends the home screen's pull-to-refresh when a message arrives: what 1 first shows a no-video
 * toast, what 2 only completes the refresh, and other values are ignored.
 */
package com.zentavex.study.activity.home;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.showToast(fragment.getActivity().getResources().getString(R.string.video_no_data));
                fragment.refreshScrollView.onRefreshComplete();
                break;
            case 2:
                fragment.refreshScrollView.onRefreshComplete();
            default:
                break;
        }
    }
}
