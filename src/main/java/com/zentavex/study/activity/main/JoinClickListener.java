/*
 * Click handler for the welcome screen's join button that forwards to WelcomeActivity.enterApp.
 */
package com.zentavex.study.activity.main;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	JoinClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterApp();
	}
}
