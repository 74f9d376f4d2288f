/*
 * Opens QuestionDetailActivity for a tapped question, passing its index and the question itself
 * and putting the whole question list on the app object.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PaperQuestionItemClickListener implements AdapterView.OnItemClickListener {

	final PaperQuestionsActivity activity;

	PaperQuestionItemClickListener(PaperQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (activity.questionList != null && activity.questionList.size() > 0) {
			Intent intent = new Intent(activity, QuestionDetailActivity.class);
			// List positions run one higher than questionList indices, so tapping position 1 sends
			// index 0 and the question at index 0.
			intent.putExtra("position", position - 1);
			intent.putExtra("curQuestion", activity.questionList.get(position - 1));
			activity.app.setQuestionDetailArrayList(activity.questionList);
			activity.startActivityForResult(intent, 1);
		}
	}
}
