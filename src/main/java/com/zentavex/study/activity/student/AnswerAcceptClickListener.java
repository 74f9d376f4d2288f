/*
 * Click handler that logs an analytics event and then asks the owning answer adapter to accept the
 * one answer it was built with.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.helper.AnalyticsUtil;

/**
 * Accept button for one answer.
 */
class AnswerAcceptClickListener implements View.OnClickListener {
    /**
     * Set once at construction, so each listener instance only ever accepts this answer.
     */
    final AnswerDetail answerDetail;
    final AnswerAdapter adapter;

    AnswerAcceptClickListener(AnswerAdapter adapter, AnswerDetail answerDetail) {
        this.adapter = adapter;
        this.answerDetail = answerDetail;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent(adapter.context,"event_answer_question_accept");
        adapter.acceptAnswer(answerDetail);
    }
}
