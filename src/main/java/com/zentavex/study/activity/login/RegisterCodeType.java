/*
 * Captures String as a fastjson TypeReference type argument and holds a SignInActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;

class RegisterCodeType extends TypeReference<String> {
    final SignInActivity activity;

    RegisterCodeType(SignInActivity activity) {
        this.activity = activity;
    }
}
