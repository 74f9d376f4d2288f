/*
 * Copies the grade and subject wheel choices into the ask-edit activity's display text and ids.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.study.helper.CommonUtil;

/**
 * 选择科目
 */
class AskEditWheelConfirmListener implements View.OnClickListener {
    final AskEditActivity activity;

    AskEditWheelConfirmListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subjectPopup.dismiss();
        activity.setBgDim_off();
        // Wheel 0 holds grades and wheel 1 holds subjects. subjectNames must belong to the
        // currently selected grade for the subject index to be valid.
        activity.gradeIndex = activity.chooseView.getChild(0).getCurrentItem();
        activity.subjectIndex = activity.chooseView.getChild(1).getCurrentItem();
        activity.subjectView.setText(activity.gradeNames[activity.gradeIndex]
                + "/" + activity.subjectNames[activity.subjectIndex]);
        // Grade ids are one-based: wheel position 0 gives kgradeId 1, and position 2 gives 3.
        activity.kgradeId = activity.gradeIndex + 1;
        activity.ksubjectId = CommonUtil.getSubjectBySubjectName(activity.subjectNames[activity.subjectIndex]);
    }
}
