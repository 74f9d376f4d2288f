/*
 * Message handler for StudentStatFragment that ends a pull-up gesture.
 */
package com.zentavex.study.activity.student;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.tools.util.LogUtil;

class StudentStatHandler extends Handler {
    final StudentStatFragment fragment;

    StudentStatHandler(StudentStatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_LOAD_MORE is the only message handled. It tells the user there is no more data and
        // stops the pull-up spinner; other codes are ignored.
        switch (msg.what) {
            // 加载更多
            case StudentStatFragment.MSG_LOAD_MORE:
                LogUtil.d("mHandler------------------");
                fragment.showToast(fragment.getActivity().getResources()
                        .getString(R.string.video_no_data));
                fragment.listView.onRefreshComplete();
                break;
        }

    }
}
