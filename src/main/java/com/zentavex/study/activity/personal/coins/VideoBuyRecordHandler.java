/*
 * Handles VideoBuyRecordFragment's load-state messages. MSG_NO_DATA shows the no-data toast and
 * closes the footer, MSG_LOAD_DONE only closes the footer through loadingFinished, and any other
 * code is ignored.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class VideoBuyRecordHandler extends Handler {
     final VideoBuyRecordFragment fragment;

    VideoBuyRecordHandler(VideoBuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VideoBuyRecordFragment.MSG_NO_DATA:
                fragment.showToast(fragment.getResources().getString(R.string.video_no_data));
                fragment.loadingFinished();
                break;
            case VideoBuyRecordFragment.MSG_LOAD_DONE:
                fragment.loadingFinished();
                break;
        }
    }
}
