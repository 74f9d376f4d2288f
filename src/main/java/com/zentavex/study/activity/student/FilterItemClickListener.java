/*
 * Handles taps in the three filter grids of StudentScheduleActivity. It tells the grids apart by
 * the parent view's id and writes each choice straight into the activity's fields, which
 * ScheduleConfirmListener later returns. A grade tap rebuilds the subject items for that school
 * level and resets the subject choice, so a subject from another level can't carry over. Subject
 * taps map the label to an id, and state taps map to 1 or 2.
 */
package com.zentavex.study.activity.student;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtil;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final StudentScheduleActivity activity;
	FilterItemClickListener(StudentScheduleActivity activity){
		this.activity=activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.grade_gridview:
			activity.gradeAdapter.setSelected(position);
			String gradeString = activity.gradeItems.get(position);
			activity.gradeId = CommonUtil
					.getGradeByGradeName(gradeString);

			// The subject list is cleared and refilled in place rather than replaced with a new
			// list.
			activity.subjectItems.clear();
			if (gradeString.equals(activity
					.getString(R.string.primary_school))) {
				CommonUtil.stringArrayToList(activity
						.getResources().getStringArray(
								R.array.subject_cn_1),
						activity.subjectItems);

				// The "all" label is put at index 0 for the three school levels, so the reset to
				// index 0 below selects it. The fallback branch adds no "all", so index 0 there is
				// the array's first subject.
				activity.subjectItems.add(0,
						activity.getString(R.string.all));

			} else if (gradeString.equals(activity
					.getString(R.string.junior_school))) {
				CommonUtil.stringArrayToList(activity
						.getResources().getStringArray(
								R.array.subject_cn_2),
						activity.subjectItems);

				activity.subjectItems.add(0,
						activity.getString(R.string.all));

			} else if (gradeString.equals(activity
					.getString(R.string.senior_school))) {
				CommonUtil.stringArrayToList(activity
						.getResources().getStringArray(
								R.array.subject_cn_3),
						activity.subjectItems);
				activity.subjectItems.add(0,
						activity.getString(R.string.all));
			} else {
				CommonUtil.stringArrayToList(activity
						.getResources().getStringArray(
								R.array.subject_all),
						activity.subjectItems);

			}
			// The stored id is reset to 0 directly rather than mapped from whatever label sits at
			// index 0.
			activity.subjectId = 0;
			activity.subjectAdapter.setSelected(0);
			break;
		case R.id.subject_gridview:
			activity.subjectAdapter.setSelected(position);
			String subjectString = activity.subjectItems
					.get(position);
			activity.subjectId = CommonUtil
					.getSubjectBySubjectName(subjectString);
			break;
		case R.id.state_gridview:
			activity.stateAdapter.setSelected(position);
			String stateString = activity.stateItems.get(position);
			// Only the exact "all" label gives 1; every other state label gives 2.
			if (stateString.equals(activity.getResources()
					.getString(R.string.all))) {
				activity.stateId = 1;
			} else {
				activity.stateId = 2;
			}
			break;
		}
	}
}
