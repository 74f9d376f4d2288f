/*
 * Captures String as a fastjson TypeReference type argument and holds a FindPasswordActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;

class SendCodeType extends TypeReference<String> {
    final FindPasswordActivity activity;

    SendCodeType(FindPasswordActivity activity) {
        this.activity = activity;
    }
}
