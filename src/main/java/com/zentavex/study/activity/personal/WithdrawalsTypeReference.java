/*
 * Subclassed so that fastjson parses the transfer response body as a String.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

class WithdrawalsTypeReference extends TypeReference<String> {

    final MallWithdrawalsActivity activity;

    WithdrawalsTypeReference(final MallWithdrawalsActivity activity) {
        this.activity = activity;
    }
}
