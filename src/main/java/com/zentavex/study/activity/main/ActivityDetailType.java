/*
 * Captures ActivityDetail as the generic type for fastjson parsing, through TypeReference, and
 * holds a MainActivity.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.ActivityDetail;

class ActivityDetailType extends TypeReference<ActivityDetail> {
	final MainActivity activity;

	ActivityDetailType(MainActivity activity) {
		this.activity = activity;
	}
}
