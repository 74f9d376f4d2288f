/*
 * Opens CourseDetailActivity for a tapped order in OrderListActivity. It passes the order, its
 * status id as TYPE and a title resource, and starts the activity for a result with request code
 * 1.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.study.CourseDetailActivity;
import com.zentavex.study.model.CourseOrderDetail;

/**
 * 订单列表点击事件插件
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListActivity activity;

	OrderItemClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The click position is one higher than the index in orders, so the first data row maps to
		// orders index 0.
		CourseOrderDetail courseOrderDetail = activity.orders
				.get(position - 1);
		if (courseOrderDetail != null) {
			Intent intent = new Intent(activity, CourseDetailActivity.class);  
			intent.putExtra("CourseOrderDetail",courseOrderDetail);
			// The detail screen receives the status id, the same value CourseOrderAdapter checks
			// against 2.
			intent.putExtra("TYPE",courseOrderDetail.getStatus().getId());
			intent.putExtra("TITLE_ID",R.string.workroom_order);		
			activity.startActivityForResult(intent, 1);
			
		}		
	}
}
