/*
 * Ends a load-more in PayRecordFragment when a MSG_NO_MORE_DATA message arrives: it toasts that no
 * data is left and stops the pull-to-refresh indicator. Any other message code is ignored.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.tools.util.LogUtil;

class NoDataHandler extends Handler {
    final PayRecordFragment owner;

    NoDataHandler(PayRecordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PayRecordFragment.MSG_NO_MORE_DATA:
                LogUtil.d("mHandler------------------");
                owner.showToast(owner.getActivity().getResources().getString(R.string.video_no_data));
                // No request is sent in this case, so no callback would stop the indicator.
                owner.listView.onRefreshComplete();
                break;
        }
    }
}
