/*
 * Lists the user's course orders in a pull-to-refresh list, 10 per page, with a full-screen
 * loading view from NetWorkFrameLayout. onCreate builds the list over the shared orders list and
 * requests page 1 with the course-order field list. Replies go to CourseOrderResponseCallback, and
 * further paging comes through OrderListRefreshListener and OrderListHandler, each given this
 * activity. A RESULT_OK for request code 1 resets the page to 1 and reloads.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的课程订单，每页10条
 */
public class OrderListActivity extends BaseActivity {

	ArrayList<CourseOrderDetail> orders;
	CourseOrderAdapter orderAdapter;
	PullToRefreshListView refreshListView;
	NetWorkFrameLayout loadingView;
	boolean isFirstLoad = true;
	/**
	 * Page counter held by the activity; it starts at 1 for the first request.
	 */
	int page = 1;
	int total;
	Handler handler = new OrderListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initTitleBar(R.string.personal1_order_list_title);

		loadingView = (NetWorkFrameLayout) UIUtil.find(this, R.id.net_framelayout);
		loadingView.initLoadView();

		orders = new ArrayList<CourseOrderDetail>();
		orderAdapter = new CourseOrderAdapter(this, orders);
		refreshListView = (PullToRefreshListView) UIUtil.find(this, R.id.order_list_lv);
		refreshListView.setAdapter(orderAdapter);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new OrderListRefreshListener(this));
		refreshListView.setOnItemClickListener(new OrderItemClickListener(this));

		// Sends the field page, still 1 here, with the fixed size 10.
		taskGetOrderData(page, 10);
	}

	/**
	 * 获取课程订单
	 */
	final void taskGetOrderData(int page, int size) {
		// The page parameter shadows the field; the value sent is the argument, and this method
		// never updates the field.
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.FIELDS, ApiUrls.courseOrderFields);
		params.put(ParamKeys.PAGE, page + "");
		params.put(ParamKeys.PAGE_SIZE, size + "");
		HttpRequestUtil.sendRequest(this, ApiUrls.courseOrderListsUrl,
				new CourseOrderResponseCallback(this),
				new CourseOrderListTypeReference(this).getType(), params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from CourseDetailActivity after paying: reload the first page.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The field is reset as well, so it matches the page that was just requested again.
			page = 1;
			taskGetOrderData(page, 10);
		}
	}
}
