/*
 * Handles what 1, which MyMessageRefreshListener sends when no pages remain: it shows the no-data
 * toast and ends the pull-to-refresh animation. Other codes are ignored.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

//处理器
class MyMessageDetailHandler extends Handler {

    final MyMessageDetailActivity activity;

    MyMessageDetailHandler(final MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showToast(activity.getString(R.string.video_no_data));
                activity.pullRefreshList.onRefreshComplete();
                break;
        }
    }
}
