/*
 * Runs once after the splash delay and picks the next screen from stored flags. If the guide has
 * not been shown, it opens the welcome guide. Otherwise it opens the main screen for a logged-in
 * user or tourist, or the login screen with From set to 1. In every branch StartActivity finishes,
 * so back does not return to the splash.
 */
package com.zentavex.study.activity.main;

import android.content.Intent;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.login.LoginActivity;

class SplashRunnable implements Runnable {
	final StartActivity activity;

	SplashRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.app.getShareBooleanValues(PrefKeys.isGuideShown)) {
			if (activity.app.getShareBooleanValues(PrefKeys.isLoggedIn) || activity.app.getShareBooleanValues(PrefKeys.isTourist)) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("From", 1);
				activity.startActivity(intent);
			}
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, WelcomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}
}
