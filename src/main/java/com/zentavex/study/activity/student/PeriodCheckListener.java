/*
 * Maps StatStudentActivity's day, week and month tabs to statOrder 1, 2 and 3 and pager pages 0, 1
 * and 2, then asks the activity to reload.
 */
package com.zentavex.study.activity.student;

import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;

class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener{
    final StatStudentActivity activity;

    PeriodCheckListener(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking tab_week_stat sets statOrder to 2 and animates the pager to page 1.
        switch (checkedId) {
            case R.id.tab_day_stat:
                activity.statOrder = 1;
                activity.viewPager.setCurrentItem(0, true);
                break;
            case R.id.tab_week_stat:
                activity.statOrder = 2;
                activity.viewPager.setCurrentItem(1, true);
                break;
            case R.id.tab_month_stat:
                activity.statOrder = 3;
                activity.viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }

        // Runs for an unmatched id as well, so reload then uses the previous statOrder.
        activity.reload();
    }
}
