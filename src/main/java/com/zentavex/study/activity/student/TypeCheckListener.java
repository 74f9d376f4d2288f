/*
 * Maps StatStudentActivity's ask and accept tabs to statType 1 and 2, then reloads. An unmatched
 * id keeps the previous statType but still triggers a reload.
 */
package com.zentavex.study.activity.student;

import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;

class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final StatStudentActivity activity;

    TypeCheckListener(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.ask_tab:
                activity.statType = 1;
                break;
            case R.id.accept_tab:
                activity.statType = 2;
                break;
            default:
                break;
        }
        activity.reload();
    }
}
