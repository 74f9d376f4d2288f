/*
 * Fastjson type reference that fixes SignDetail as the type to parse JSON into; it is built with
 * the home fragment.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.SignDetail;

class SignDetailType extends TypeReference<SignDetail> {

    final HomeFragment fragment;

    SignDetailType(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
