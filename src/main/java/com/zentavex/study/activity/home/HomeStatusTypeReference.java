/*
 * A fastjson TypeReference capturing Token, whose getType() names the reply type; it also holds a
 * HomeFragment.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Token;

class HomeStatusTypeReference extends TypeReference<Token> {

    final HomeFragment fragment;

    HomeStatusTypeReference(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
