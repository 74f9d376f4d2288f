/*
 * Back-button handler that sends the current detail and the refresh flag back as RESULT_OK, then
 * finishes the QuestionDetailActivity it holds.
 */
package com.zentavex.study.activity.study;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	BackClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.resultIntent.putExtra("backQuestion", activity.currentDetail);
		activity.resultIntent.putExtra("position", activity.currentDetail);
		activity.resultIntent.putExtra("isRefresh", activity.refresh);
		activity.setResult(QuestionDetailActivity.RESULT_OK, activity.resultIntent);
		activity.finish();
	}
}
