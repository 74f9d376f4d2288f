/*
 * Handles paging for the order list in pages of 10. Pulling down resets to page 1 and reloads.
 * Pulling up loads the next page only if the total is larger than what the pages so far can hold.
 */
package com.zentavex.study.activity.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 订单列表翻页插件
 */
class OrderListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final OrderListActivity activity;

	OrderListRefreshListener(OrderListActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.taskGetOrderData(activity.page, 10);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with total 25 on page 2, 25 > 20, so page 3 is requested. On page 3, 25 > 30 is
		// false, so message 1 goes to the handler instead.
		if (activity.total > (activity.page * 10)) {
			activity.page++;
			activity.taskGetOrderData(activity.page, 10);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
