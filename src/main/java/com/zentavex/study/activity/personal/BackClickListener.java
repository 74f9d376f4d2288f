/*
 * Closes the BuyZentavexActivity it was built with whenever the view it is set on is clicked.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BuyZentavexActivity activity;
	BackClickListener(BuyZentavexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
	}
}
