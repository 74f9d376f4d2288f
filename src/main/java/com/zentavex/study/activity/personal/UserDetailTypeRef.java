/*
 * Captures UserDetail as the type fastjson parses TaskActivity's user detail response into.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class UserDetailTypeRef extends TypeReference<UserDetail> {
	final TaskActivity activity;
	UserDetailTypeRef(TaskActivity activity) {
		this.activity = activity;
	}

}
