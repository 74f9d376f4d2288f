/*
 * Reacts to scrolling in the two-wheel grade and subject chooser on the ask-edit screen.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.helper.CommonUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 年级切换时更新科目滚轮
 */
class AskEditWheelChangedListener implements OnWheelChangedListener {
    final AskEditActivity activity;

    AskEditWheelChangedListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The subject list is rebuilt only when computeLevel accepts the move from the old to the
        // new position. Wheel 1, the subject wheel, is then refilled and reset to its first item.
        if (CommonUtil.computeLevel(oldValue, newValue)) {
            activity.subjectNames = CommonUtil.getKSubjectByKGrade(activity,
                    newValue);
            activity.chooseView.addOrUpdateWheel(1, activity.subjectNames, 0, null);
        }
    }
}
