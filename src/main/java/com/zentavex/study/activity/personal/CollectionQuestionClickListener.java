/*
 * Opens the detail screen for a tapped favorited question and records which row it was, so the
 * fragment can update that row when the screen returns its result.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class CollectionQuestionClickListener implements AdapterView.OnItemClickListener {
	final CollectionFragment fragment;
	CollectionQuestionClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int position, long paramLong) {
		// List positions run one ahead of questions indices, so tapping position 1 selects
		// questions.get(0) and stores 0.
		fragment.position = position - 1;
		QuestionDetail question = fragment.questions.get(position - 1);
		Intent intent = new Intent(fragment.getActivity(),
				QuestionDetailActivity.class);
		// The detail screen is given a one-element list and index 0 into it.
		intent.putExtra("position", 0);
		intent.putExtra("curQuestion", question);
		ArrayList<QuestionDetail> list = new ArrayList<>();
		list.add(question);
		fragment.activity.setQuestionDetailArrayList(list);
		// Request code 0; the result comes back to CollectionFragment.onActivityResult.
		fragment.startActivityForResult(intent, 0);
	}
}
