/*
 * Opens PaperQuestionsActivity for the tapped paper and passes it as curPaper. The list position
 * is shifted down by one, so position 1 reads paperList index 0.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
	final PaperActivity activity;

	PaperItemClickListener(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PaperQuestionsActivity.class);
		intent.putExtra("curPaper", activity.paperList.get(position - 1));
		activity.startActivity(intent);
	}
}
