/*
 * Passes the generic type ArrayList<ZentavexMessageDetail> to fastjson for parsing message detail
 * responses. The MyMessageDetailActivity reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.ZentavexMessageDetail;

import java.util.ArrayList;

/**
 * 数据返回类型：List--ArrayList--ZentavexMessageDetail
 */
class MessageDetailListTypeReference extends
		TypeReference<ArrayList<ZentavexMessageDetail>> {

	final MyMessageDetailActivity activity;

	MessageDetailListTypeReference(MyMessageDetailActivity activity) {
		this.activity = activity;
	}
}
