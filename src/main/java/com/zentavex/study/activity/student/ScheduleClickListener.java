/*
 * Opens StudentScheduleActivity with the fragment's current grade, subject and state filters so
 * that screen starts from them; the chosen filters come back under REQUEST_SCHEDULE.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;

class ScheduleClickListener implements View.OnClickListener{
    final StudentFragment fragment;

    ScheduleClickListener(StudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), StudentScheduleActivity.class);
        i.putExtra(StudentScheduleActivity.gradeExtra,fragment.filterGradeId);
        i.putExtra(StudentScheduleActivity.subjectExtra,fragment.filterSubjectId);
        i.putExtra(StudentScheduleActivity.stateExtra,fragment.filterStateId);
        // Started from the fragment, so the result is delivered to
        // StudentFragment.onActivityResult rather than only to the host activity.
        fragment.startActivityForResult(i,StudentFragment.REQUEST_SCHEDULE);
    }
}
