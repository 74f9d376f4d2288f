/*
 * Captures String as a fastjson TypeReference type argument and holds a FindPasswordActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;

class ResetPasswordType extends TypeReference<String> {
    final FindPasswordActivity activity;

    ResetPasswordType(FindPasswordActivity activity) {
        this.activity = activity;
    }
}
