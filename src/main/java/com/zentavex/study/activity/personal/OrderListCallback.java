/*
 * Handles TaskActivity's order list responses, using the activity's page counter to tell a first
 * load from a load-more.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class OrderListCallback implements ResponseCallback<ArrayList<OrderDetail>> {
	final TaskActivity activity;
	OrderListCallback(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		if (activity.page == 1) {
		}
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.showToast(activity.getResources().getString(R.string.loading_fail));
		// A failed first page shows the load-failed view; a failed later page rolls page back, so
		// after page 3 fails page is 2 and the next load-more asks for 3 again.
		if (activity.page == 1) {
			activity.netLayout.showLoadFail(0);
		} else {
			activity.page--;
		}
	}

	@Override
	public void onResponse(ReturnData<ArrayList<OrderDetail>> response) {
		if (activity.page == 1) {
		}
		activity.loadingFinished();
		// The orders and the total are applied only when checkData accepts the response.
		if (DataCheckUtil.checkData(activity.getBaseContext(), response, activity.netLayout, activity.page)) {
			ArrayList<OrderDetail> orders = response.getData();
			// The total is stored before showing so TaskLoadMoreRunnable can compare it against page
			// * 10.
			activity.totalCount = response.getTotal();
			activity.showOrders(orders);
		}
	}
}
