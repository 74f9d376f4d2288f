/*
 * Handles clicks on the pay-result screen. The complete button sets RESULT_OK, flags the app to
 * refresh the main screen and finishes the activity. The title-bar left image triggers a long
 * click on leftView.
 */
package com.zentavex.study.activity.study;

import android.app.Activity;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class PayResultClickListener implements View.OnClickListener {

	final PayResultActivity activity;

	PayResultClickListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pay_complete_tv:// 完成
			activity.setResult(Activity.RESULT_OK);
			activity.app.setPaySucessIsRefreshMain(true);
			activity.finish();
		case R.id.titlebar_left_image: {
			activity.leftView.performLongClick();
			break;
		}
		default:
			break;
		}
	}
}
