/*
 * Captures the generic type UserDetail so the response parser can build that class.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class UserDetailType extends TypeReference<UserDetail> {
	final MainActivity activity;

	UserDetailType(MainActivity activity) {
		this.activity = activity;
	}
}
