/*
 * Subclassing TypeReference captures UserDetail, so syncUserDetail can pass its getType() to the
 * request helper.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class UserDetailTypeReference extends TypeReference<UserDetail> {

  final PersonalFragment fragment;

  UserDetailTypeReference(PersonalFragment fragment) {
    super();
    this.fragment = fragment;
  }
}
