/*
 * Captures the generic type String for fastjson; scheduleCoinsPayVip uses it as the type of the
 * response data.
 */
package com.zentavex.study.helper;

import com.alibaba.fastjson.TypeReference;

final class StringTypeToken extends TypeReference<String> {
}
