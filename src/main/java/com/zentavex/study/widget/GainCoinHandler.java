/*
 * Closes its dialog on any message; GainCoinDialog posts message 0 for its delayed auto-close.
 */
package com.zentavex.study.widget;

import android.os.Handler;
import android.os.Message;

class GainCoinHandler extends Handler {
	private final GainCoinDialog dialog;

	GainCoinHandler(GainCoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		dialog.dismiss();
	}
}
