/*
 * Passes the generic type ArrayList<CourseOrderDetail> to fastjson so that order list responses
 * are parsed with their element type. The activity reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.CourseOrderDetail;

import java.util.ArrayList;

/**
 * 订单列表类型：ArrayList--CourseOrderDetail
 */
class CourseOrderListTypeReference extends
		TypeReference<ArrayList<CourseOrderDetail>> {

	final OrderListActivity activity;

	CourseOrderListTypeReference(OrderListActivity activity) {
		this.activity = activity;
	}
}
