/*
 * Ends loading in MallRecordActivity on messages from the other handlers. What 1 also shows the
 * no-data toast; what 2, sent by LoadMoreRunnable when no pages remain, only ends loading. Other
 * codes are ignored.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

//兑换记录相关处理器
class MallRecordHandler extends Handler {

    final MallRecordActivity activity;

    MallRecordHandler(final MallRecordActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showToast(activity.getResources().getString(R.string.video_no_data));
                activity.loadingFinished();
                break;
            case 2:
                activity.loadingFinished();
                break;
        }
    }
}
