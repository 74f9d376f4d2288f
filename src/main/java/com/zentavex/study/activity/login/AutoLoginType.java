/*
 * Captures UserDetail as the generic type for fastjson parsing, through TypeReference, and holds a
 * SignInActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class AutoLoginType extends TypeReference<UserDetail> {
    final SignInActivity activity;

    AutoLoginType(SignInActivity activity) {
        this.activity = activity;
    }
}
