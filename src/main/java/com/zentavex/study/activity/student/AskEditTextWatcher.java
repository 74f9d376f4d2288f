/*
 * Keeps the ask-edit word count current by passing the whole edited text to the activity after
 * every change. The two earlier text callbacks are deliberately left empty.
 */
package com.zentavex.study.activity.student;

import android.text.Editable;
import android.text.TextWatcher;

class AskEditTextWatcher implements TextWatcher {
    final AskEditActivity activity;

    AskEditTextWatcher(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateWordCount(s.toString());
    }
}
