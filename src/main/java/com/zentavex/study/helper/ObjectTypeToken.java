/*
 * Captures the generic type Object for fastjson; ReturnDataParser uses it as its default data
 * type.
 */
package com.zentavex.study.helper;

import com.alibaba.fastjson.TypeReference;

final class ObjectTypeToken extends TypeReference<Object>{
}
