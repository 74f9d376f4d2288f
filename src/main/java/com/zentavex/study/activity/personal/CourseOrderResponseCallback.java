/*
 * Handles the order list request for OrderListActivity and works directly on that activity's
 * fields. onStart shows the loading view only before the first load has finished. On error it
 * shows a load-failure state and stops the refresh animation. On success it records the total
 * count, then either replaces the orders (page 1) or appends to them (later pages), and refreshes
 * the adapter.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 我的课程订单列表相关信息Response接口
 */
class CourseOrderResponseCallback implements
		ResponseCallback<ArrayList<CourseOrderDetail>> {

	final OrderListActivity activity;

	CourseOrderResponseCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(HttpException error) {
		activity.loadingView.dismissLoading();
		activity.loadingView.showLoadFail(0);
		activity.refreshListView.onRefreshComplete();
	}

	public void onResponse(ReturnData<ArrayList<CourseOrderDetail>> response) {
		activity.refreshListView.onRefreshComplete();// 关闭刷新动画
		activity.loadingView.dismissLoading();// 关闭数据加载动画
		// Once this is cleared, later requests such as pull-to-refresh no longer bring up the full
		// loading view in onStart.
		activity.isFirstLoad = false;// 标识首次加载完成
		if (DataCheckUtil.checkData(activity.getBaseContext(), response,
				activity.loadingView, activity.page)) {

			// OrderListRefreshListener compares this total with page * 10 to decide if another
			// page exists.
			activity.total = response.getTotal();// 列表数据总条数
			// Page 1 comes from the first load or a pull-down refresh, so old rows are dropped
			// before the new ones are added.
			if (activity.page == 1) {
				activity.orders.clear();
			}
			if (response.getData() != null) {
				activity.orders.addAll(response.getData());
			}
			activity.orderAdapter.notifyDataSetChanged();

		}

	}

	public void onStart(String url) {
		if (activity.isFirstLoad) {
			activity.loadingView.showLoading();
		}
	}
}
