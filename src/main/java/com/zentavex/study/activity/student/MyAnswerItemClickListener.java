/*
 * Opens AskDetailActivity for the tapped question in MyAnswerFragment's list, after logging an
 * analytics event.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.helper.AnalyticsUtil;

class MyAnswerItemClickListener implements AdapterView.OnItemClickListener {
    final MyAnswerFragment owner;
    MyAnswerItemClickListener(MyAnswerFragment owner){
        this.owner=owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtil.onEvent(owner.getActivity(), "event_answer_question_my_answer_item");
        Intent intent = new Intent(owner.getActivity(), AskDetailActivity.class);
        // The list view counts one row ahead of the data, so position 1 maps to askList index 0.
        intent.putExtra("askDetail", owner.askList.get(position - 1));
        owner.startActivityForResult(intent, 0);
    }
}
