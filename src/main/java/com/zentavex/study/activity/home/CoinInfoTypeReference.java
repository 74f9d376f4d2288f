/*
 * A fastjson TypeReference capturing UserDetail, whose getType() names the reply type; it also
 * keeps a HomeFragment.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

class CoinInfoTypeReference extends TypeReference<UserDetail> {

    final HomeFragment fragment;

    CoinInfoTypeReference(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
