/*
 * Controller orientation button: stops sensor-driven rotation first, then toggles the orientation
 * through the activity's changeOrientation.
 */
package com.zentavex.study.activity.study;

import android.view.View;

class QuestionVideoOrientationClickListener implements View.OnClickListener  {
	final QuestionDetailActivity activity;

	QuestionVideoOrientationClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sensorController.unregisterSensor();
		activity.changeOrientation();
	}
}
