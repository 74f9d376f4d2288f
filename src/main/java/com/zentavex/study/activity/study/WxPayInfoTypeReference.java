/*
 * A fastjson TypeReference subclass that fixes the parsed type to WXPayInfoDetail. It also keeps
 * the ChoosePayWay it is given.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.WXPayInfoDetail;

class WxPayInfoTypeReference extends TypeReference<WXPayInfoDetail> {
	final ChoosePayWay activity;

	WxPayInfoTypeReference(ChoosePayWay activity) {
		this.activity = activity;
	}
}
