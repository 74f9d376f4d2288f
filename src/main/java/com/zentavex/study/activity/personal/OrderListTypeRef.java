/*
 * Subclassing TypeReference captures ArrayList<OrderDetail> as the generic type that fastjson
 * parses order lists into.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.OrderDetail;

import java.util.ArrayList;

class OrderListTypeRef extends TypeReference<ArrayList<OrderDetail>>{
	final TaskActivity activity;
	OrderListTypeRef(TaskActivity activity){
		this.activity = activity;
	}
}
