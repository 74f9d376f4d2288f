/*
 * Back button for VideoDetailActivity. It puts the current question detail, its position and the
 * refresh flag into resultIntent, sets RESULT_OK, then finishes the activity.
 */
package com.zentavex.study.activity.study;

import android.app.Activity;
import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoBackClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resultIntent.putExtra("backQuestion",
				activity.currentDetail);
		activity.resultIntent.putExtra("position", activity.position);
		activity.resultIntent.putExtra("isRefresh", activity.refresh);
		activity.setResult(Activity.RESULT_OK, activity.resultIntent);
		activity.finish();
	}
}
