/*
 * Turns handler messages into UI updates on BuyRecordFragment. Message 1 shows the video_no_data
 * toast and then finishes the footer, MSG_LOAD_DONE only finishes the footer, and any other value
 * is ignored.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class BuyRecordHandler extends Handler {
    final BuyRecordFragment recordFragment;

    BuyRecordHandler(BuyRecordFragment buyRecordFragment) {
        recordFragment = buyRecordFragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                recordFragment.showToast(recordFragment.getResources()
                        .getString(R.string.video_no_data));
                recordFragment.loadingFinished();
                break;

            case BuyRecordFragment.MSG_LOAD_DONE:
                recordFragment.loadingFinished();
                break;
            default:
                break;
        }
    }
}
