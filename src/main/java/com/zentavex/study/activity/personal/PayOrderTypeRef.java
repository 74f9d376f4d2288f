/*
 * Captures PayOrderDetailAll as the target type for fastjson when parsing the payment order
 * response.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PayOrderDetailAll;

class PayOrderTypeRef extends TypeReference<PayOrderDetailAll> {
	final BuyZentavexActivity activity;
	PayOrderTypeRef(BuyZentavexActivity activity) {
		this.activity = activity;
	}

}
