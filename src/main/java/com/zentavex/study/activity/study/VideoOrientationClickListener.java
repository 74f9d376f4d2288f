/*
 * Manual rotate button. It unregisters the orientation sensor first, so sensor messages no longer
 * change the orientation, then calls changeOrientation.
 */
package com.zentavex.study.activity.study;

import android.view.View;

class VideoOrientationClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoOrientationClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sensorController.unregisterSensor();
		activity.changeOrientation();
	}
}
