/*
 * Sends the grade, subject and state ids held in StudentScheduleActivity back to the caller as
 * RESULT_OK extras under the activity's keys, then closes the activity.
 */
package com.zentavex.study.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ScheduleConfirmListener implements View.OnClickListener {

	final StudentScheduleActivity activity;
	ScheduleConfirmListener(StudentScheduleActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra(StudentScheduleActivity.gradeExtra,
				activity.gradeId);
		intent.putExtra(StudentScheduleActivity.subjectExtra,
				activity.subjectId);
		intent.putExtra(StudentScheduleActivity.stateExtra,
				activity.stateId);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
