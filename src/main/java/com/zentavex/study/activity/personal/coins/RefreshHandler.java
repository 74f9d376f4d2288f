/*
 * Handles ConsumeRecordFragment's MSG_NO_MORE_DATA by logging, showing the video_no_data toast and
 * ending the list's refresh state; other messages are ignored.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.tools.util.LogUtil;

class RefreshHandler extends Handler {
    final ConsumeRecordFragment recordFragment;

    RefreshHandler(ConsumeRecordFragment fragment) {
        recordFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConsumeRecordFragment.MSG_NO_MORE_DATA:
                LogUtil.d("mHandler------------------");
                recordFragment.showToast(recordFragment.getActivity().getResources()
                        .getString(R.string.video_no_data));
                // Ends the refresh the list had entered, so its indicator stops after the toast.
                recordFragment.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
