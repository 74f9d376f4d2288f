/*
 * Handles messages for the collection fragment: NO_DATA_WHAT shows the no-data string as a toast
 * and stops the list's refresh indicator, and any other message code is ignored.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;

class CollectionVideoHandler extends Handler {

    final CollectionVideoFragment fragment;

    CollectionVideoHandler(CollectionVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CollectionVideoFragment.NO_DATA_WHAT:
                Toast.makeText(fragment.getActivity(), R.string.video_no_data, Toast.LENGTH_SHORT).show();
                fragment.refreshList.onRefreshComplete();
                break;
        }
    }

}
