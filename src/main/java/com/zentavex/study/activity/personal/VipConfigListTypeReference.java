/*
 * Passes the generic type List<VipConfigDetail> to fastjson for parsing VIP plan lists. The
 * MyVipActivity reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VipConfigDetail;

import java.util.List;

/**
 * VIP配置返回实体
 */
class VipConfigListTypeReference extends TypeReference<List<VipConfigDetail>> {

	final MyVipActivity activity;

	VipConfigListTypeReference(MyVipActivity activity) {
		this.activity = activity;
	}
}
