package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

/**
 * Carries the String type for fastjson to parse the add-account response.
 */
class MallAddAccountStringTypeRef extends TypeReference<String> {

    final MallAddAccountActivity activity;

    MallAddAccountStringTypeRef(MallAddAccountActivity activity) {
        this.activity = activity;
    }

}
