/*
 * Cancel button of the subject wheel popup. It closes the popup and undims the background, leaving
 * the earlier grade and subject choice unchanged.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/**
 * 取消选择科目
 */
class AskEditWheelCancelListener implements View.OnClickListener {
    final AskEditActivity activity;

    AskEditWheelCancelListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subjectPopup.dismiss();
        activity.setBgDim_off();
    }
}
