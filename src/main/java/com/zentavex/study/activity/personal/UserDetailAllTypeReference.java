/*
 * Passes the UserDetailAll type to fastjson for parsing user detail responses. The MyVipActivity
 * reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetailAll;

/**
 * 数据返回类型：UserDetailAll
 */
class UserDetailAllTypeReference extends TypeReference<UserDetailAll> {

	final MyVipActivity activity;

	UserDetailAllTypeReference(MyVipActivity activity) {
		this.activity = activity;
	}
}
