/*
 * Captures List<VipConfigDetail> as the type fastjson parses the VIP option response into.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VipConfigDetail;

import java.util.List;

class VipConfigTypeRef extends TypeReference<List<VipConfigDetail>> {
	final BuyZentavexActivity activity;
	VipConfigTypeRef(BuyZentavexActivity activity) {
		this.activity = activity;
	}

}
