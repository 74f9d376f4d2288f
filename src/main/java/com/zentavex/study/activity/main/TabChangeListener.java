package com.zentavex.study.activity.main;

import android.widget.TabHost;

/**
 * Keeps the activity's current tab index in step with the tab host.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// tabId is ignored; the index comes from the host, so tab ids need not be numbers.
		activity.currentTabIndex = activity.tabHost.getCurrentTab();
	}
}
