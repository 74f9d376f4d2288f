package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.study.model.AnswerDetail;

/**
 * Opens the report popup for one answer. The adapter's context must be an AskDetailActivity, or
 * the cast throws.
 */
class AnswerPopupClickListener implements View.OnClickListener{
    final AnswerAdapter adapter;
    /**
     * Fixed at construction, so a reused row view needs a new listener to refer to a different
     * answer.
     */
    final AnswerDetail detail;

    AnswerPopupClickListener(AnswerAdapter adapter, AnswerDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ((AskDetailActivity) adapter.context).showAnswerPopup(detail, v);
    }
}
