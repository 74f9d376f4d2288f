/*
 * Routes taps from StudyFragment's two lists and tells them apart by the parent view's id. In the
 * grid, the tapped bank's id picks the screen: -2 opens PaperActivity, -1 opens SpecialActivity,
 * and any other id opens KnowledgeActivityThree with the bank. Each grid branch logs its own
 * analytics event first. In the course list, the tapped CourseWKDetail opens
 * LessonRecordDetailActivity.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.home.KnowledgeActivityThree;
import com.zentavex.study.activity.home.LessonRecordDetailActivity;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.model.BankDetail;
import com.zentavex.study.model.CourseWKDetail;

class StudyItemClickListener implements AdapterView.OnItemClickListener {
	final StudyFragment fragment;

	StudyItemClickListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.study_gridview:
			// The grid position indexes bankDetails directly with no offset, so the grid must show
			// that list in the same order.
			BankDetail bankDetail = fragment.bankDetails.get(position);
			if (bankDetail != null && bankDetail.getBank() != null) {
				switch (bankDetail.getBank().getId()) {
				case -2: // 试题组卷
					AnalyticsUtil.onEvent(fragment.getActivity(),
							"event_study_paper");
					fragment.startActivity(new Intent(fragment.getActivity(),
							PaperActivity.class));
					break;
				case -1: // 专题视频
					AnalyticsUtil.onEvent(fragment.getActivity(),
							"event_study_subject_video");
					fragment.startActivity(new Intent(fragment.getActivity(),
							SpecialActivity.class));
					break;
				default: // 知识点树
					AnalyticsUtil.onEvent(fragment.getActivity(),
							"event_knowledge_tree");
					Intent intent = new Intent(fragment.getActivity(),
							KnowledgeActivityThree.class);
					intent.putExtra("bank",
							fragment.bankDetails.get(position).getBank());
					fragment.startActivity(intent);
					break;
				}
			}
			break;
		case R.id.study_listview:
			// 名班候课
			AnalyticsUtil.onEvent(fragment.getActivity(),
					"event_excellent_course");
			CourseWKDetail cd = fragment.courseWkDetails.get(position);
			if (cd != null && cd.getCourseWK() != null) {
				Intent intent = new Intent(fragment.getActivity(),
						LessonRecordDetailActivity.class);
				intent.putExtra("CourseWKDetail", cd);
				fragment.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
