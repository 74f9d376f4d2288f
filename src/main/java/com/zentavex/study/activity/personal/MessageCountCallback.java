/*
 * Shows unread counts on MyMessageActivity for the system entry and the ask entry. On code 200,
 * each count above zero hides its badge and shows the number in its count view. A count of zero
 * leaves both of that entry's views as they were. Any other code shows the server message, and a
 * failed request hides both count views.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.model.MessageCount;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//消息数量回调
class MessageCountCallback implements ResponseCallback<ArrayList<MessageCount>> {

    final MyMessageActivity activity;

    MessageCountCallback(final MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskId) {

    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.systemCountView.setVisibility(View.INVISIBLE);
        activity.askCountView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResponse(ReturnData<ArrayList<MessageCount>> returnData) {
        if (returnData.getCode() == 200) {
            // Item 1 of the data is read as the system count and item 0 as the ask count, so the
            // server must return at least two entries.
            int systemMessageCount = Integer.parseInt(returnData.getData().get(1).getCount());
            int askMessageCount = Integer.parseInt(returnData.getData().get(0).getCount());
            if (systemMessageCount > 0) {
                activity.systemBadge.setVisibility(View.INVISIBLE);
                activity.systemCountView.setVisibility(View.VISIBLE);
                activity.systemCountView.setText(systemMessageCount + "");
            }
            if (askMessageCount > 0) {
                activity.askBadge.setVisibility(View.INVISIBLE);
                activity.askCountView.setVisibility(View.VISIBLE);
                activity.askCountView.setText(askMessageCount + "");
            }
        } else {
            activity.showToast(returnData.getMsg());
        }
    }
}
