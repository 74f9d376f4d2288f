package com.zentavex.study.activity.study;

import android.view.View;

class OrientationClickListener implements View.OnClickListener  {
	final QuestionDetailActivity activity;

	OrientationClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sensorController.unregisterSensor();
		activity.changeOrientation();
	}
}
