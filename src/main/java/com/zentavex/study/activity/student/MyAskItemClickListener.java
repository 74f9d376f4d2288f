/*
 * Opens the detail screen for a tapped question and waits for a result from it.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.helper.AnalyticsUtil;

class MyAskItemClickListener implements AdapterView.OnItemClickListener {
    final MyAskFragment fragment;

    MyAskItemClickListener(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AnalyticsUtil.onEvent(fragment.getActivity(), "event_answer_question_my_question_item");
        Intent intent = new Intent(fragment.getActivity(), AskDetailActivity.class);
        // List positions are offset by one from askList, so position 1 opens askList index 0.
        intent.putExtra("askDetail", fragment.askList
                .get(position - 1));
        fragment.startActivityForResult(intent, 0);
    }
}
