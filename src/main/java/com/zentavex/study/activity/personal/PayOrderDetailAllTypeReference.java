/*
 * Passes the PayOrderDetailAll type to fastjson for parsing pay order responses. The MyVipActivity
 * reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PayOrderDetailAll;

/**
 * 订单返回类型：PayOrderDetailAll
 */
class PayOrderDetailAllTypeReference extends
		TypeReference<PayOrderDetailAll> {

	final MyVipActivity activity;

	PayOrderDetailAllTypeReference(MyVipActivity activity) {
		this.activity = activity;
	}
}
