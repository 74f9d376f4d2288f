/*
 * Click handler that finishes MyVipActivity when the view it is attached to is clicked.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

/**
 * 结束按钮点击插件
 */
class FinishClickListener implements View.OnClickListener {

	final MyVipActivity activity;

	FinishClickListener(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
