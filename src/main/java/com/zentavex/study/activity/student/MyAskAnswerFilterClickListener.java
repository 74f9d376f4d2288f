/*
 * Click handler that asks the my-ask-answer activity to show its filter popup; it keeps no state
 * of its own.
 */
package com.zentavex.study.activity.student;

import android.view.View;

class MyAskAnswerFilterClickListener implements View.OnClickListener {
    final MyAskAnswerActivity activity;

    MyAskAnswerFilterClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterPopup();
    }
}
