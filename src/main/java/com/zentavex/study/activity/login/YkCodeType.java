/*
 * Captures String as a fastjson TypeReference type argument and holds a LoginActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;

class YkCodeType extends TypeReference<String> {
    final LoginActivity activity;

    YkCodeType(LoginActivity activity) {
        this.activity = activity;
    }
}
