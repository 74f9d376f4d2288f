/*
 * On click, stops the detail screen's sensor listening and then switches its orientation by hand
 * through changeOrientation.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

class FullscreenToggleListener implements View.OnClickListener {
	final CollectionVideoDetailActivity activity;
	FullscreenToggleListener(CollectionVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.sensorController.unregisterSensor();
		activity.changeOrientation();
	}
}
