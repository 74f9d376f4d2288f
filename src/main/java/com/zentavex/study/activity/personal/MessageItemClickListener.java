/*
 * Opens the tapped message according to the activity's messageType. Type 0 reads from
 * zentavexMessages and starts WebActivity with the message url, a share title and content, and the
 * message_zentavex resource id as "ask_rule". Any other type reads from messages and starts
 * AskDetailActivity with the message's type_id as "askId".
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.common.activity.WebActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MyMessageDetailActivity activity;

    MessageItemClickListener(final MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.messageType == 0) {
            Intent intent = new Intent(activity, WebActivity.class);
            // Clicked positions are one ahead of the list indices, so a tap at position 1 reads
            // item 0 of the list.
            String url = activity.zentavexMessages.get(position - 1).getZentavexMessage().getUrl() + "?" + ParamKeys.tokenKey + "=" + activity.user.getToken().getToken() + "&" + ParamKeys.gradeKey + BaseApplication
                    .getApplication().getGrade().getId() + "&" + ParamKeys.subjectKey + "=" + BaseApplication.getApplication().getSubject().getId() + "&type=android";
            intent.putExtra("url", activity.zentavexMessages.get(position - 1).getZentavexMessage().getUrl());
            intent.putExtra("title", activity.getString(R.string.message_or_accept_share_title));
            intent.putExtra("content", activity.getString(R.string.message_or_accept_share_content));
            intent.putExtra("ask_rule", R.string.message_zentavex);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, AskDetailActivity.class);
            intent.putExtra("askId", activity.messages.get(position - 1).getMessage().getType_id());
            activity.startActivity(intent);
        }
    }
}
