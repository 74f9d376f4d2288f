/*
 * Load-more button handler. It asks PaperActivity for the next page only while isLoading is false,
 * so taps made during a request are dropped.
 */
package com.zentavex.study.activity.study;

import android.view.View;

class PaperLoadMoreClickListener implements View.OnClickListener {
	final PaperActivity activity;

	PaperLoadMoreClickListener(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 加载更多
		if(!activity.isLoading)
			activity.loadMore();
	}
}
