/*
 * Captures UserDetail as the generic type for fastjson parsing, through TypeReference, and holds a
 * LoginActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class LoginType extends TypeReference<UserDetail> {
    final LoginActivity activity;

    LoginType(LoginActivity activity) {
        this.activity = activity;
    }
}
