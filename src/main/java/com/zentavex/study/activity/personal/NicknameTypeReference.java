/*
 * Tells fastjson to parse response data as a plain String for AlterNicknameActivity. The activity
 * reference is only stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

/**
 * 数据返回类型：String
 */
class NicknameTypeReference extends TypeReference<String> {

	final AlterNicknameActivity activity;

	NicknameTypeReference(AlterNicknameActivity activity) {
		this.activity = activity;
	}
}
