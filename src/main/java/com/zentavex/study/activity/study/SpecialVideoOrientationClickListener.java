/*
 * Click handler that switches SpecialVideoListActivity's screen orientation by hand, and
 * unregisters its orientation sensor first.
 */
package com.zentavex.study.activity.study;

import android.view.View;

class SpecialVideoOrientationClickListener implements View.OnClickListener {
	final SpecialVideoListActivity activity;

	SpecialVideoOrientationClickListener(SpecialVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sensorHelper.unregisterSensor();
		activity.changeOrientation();
	}
}
