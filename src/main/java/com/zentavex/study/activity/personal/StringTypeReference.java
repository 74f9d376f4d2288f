/*
 * Subclassing TypeReference captures String as the generic type that fastjson parses into.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

class StringTypeReference extends TypeReference<String> {

  final SettingActivity activity;

  StringTypeReference(SettingActivity activity) {
    super();
    this.activity = activity;
  }
}
