/*
 * Runs the video controller's timed work on the main looper: MSG_FADE_OUT hides the bar, and
 * MSG_SHOW_PROGRESS refreshes it and reposts itself while playback continues visibly.
 */
package com.zentavex.study.widget;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
	final VideoController controller;

	ControlHandler(VideoController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		int pos;
		switch (msg.what) {
		case VideoController.MSG_FADE_OUT:
			controller.hide();
			break;
		case VideoController.MSG_SHOW_PROGRESS:
			pos = controller.updateProgress();
			if (!controller.dragging && controller.showing && controller.player != null
					&& controller.player.isPlaying()) {
				msg = obtainMessage(VideoController.MSG_SHOW_PROGRESS);
				// Aims at the next whole second: position 12345 gives 1000 - 345 = 655 ms.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
			}
			break;
		}
	}
}
