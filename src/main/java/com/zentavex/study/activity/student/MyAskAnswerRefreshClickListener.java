package com.zentavex.study.activity.student;

import android.view.View;

/**
 * Opens the filter popup.
 */
class MyAskAnswerRefreshClickListener implements View.OnClickListener {
    final MyAskAnswerActivity activity;

    MyAskAnswerRefreshClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterPopup();
    }
}
