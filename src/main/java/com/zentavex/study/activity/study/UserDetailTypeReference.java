/*
 * A fastjson TypeReference subclass that fixes the parsed type to UserDetail. It also keeps the
 * ChoosePayWay it is given.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class UserDetailTypeReference extends TypeReference<UserDetail> {
	final ChoosePayWay activity;

	UserDetailTypeReference(ChoosePayWay activity) {
		this.activity = activity;
	}
}
