/*
 * Keeps bit 0 of the activity's sendFlags in step with whether the input holds text, leaving the
 * other bits untouched, then has updateSendButtons recompute. For example, flags 2 become 3 once
 * text is typed and go back to 2 when it is cleared.
 */
package com.zentavex.study.activity.student;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final AskDetailActivity activity;

    InputWatcher(AskDetailActivity activity) {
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
        if (s.length() > 0) {
            activity.sendFlags |= 1;
        } else {
            activity.sendFlags &= ~1;
        }
        activity.updateSendButtons();
    }
}
