/*
 * Handles message 1, which OrderListRefreshListener sends when no further page exists. It shows a
 * no-data toast and ends the pull-up refresh animation, which would otherwise keep spinning
 * because no request was made.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

/**
 * 加载下一页时提示没有数据
 */
class OrderListHandler extends Handler {

	final OrderListActivity activity;

	OrderListHandler(OrderListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showToast(activity.getString(R.string.video_no_data));
			activity.refreshListView.onRefreshComplete();
			break;
		}
	}
}
