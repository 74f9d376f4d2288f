package com.zentavex.study.widget;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
	final VideoController outer;

	ControlHandler(VideoController outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		int pos;
		switch (msg.what) {
		case 1: // fade out
			outer.hide();
			break;
		case 2: // show progress
			pos = outer.updateProgress();
			if (!outer.dragging && outer.showing && outer.player != null
					&& outer.player.isPlaying()) {
				msg = obtainMessage(2);
				// Schedules the next tick to land just after the next whole second of playback;
				// for example, pos 4300 waits 700 ms.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
			}
			break;
		}
	}
}
