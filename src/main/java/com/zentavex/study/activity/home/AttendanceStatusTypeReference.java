/*
 * A fastjson TypeReference whose captured type, String, is what getType() reports; it also holds a
 * HomeFragment.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;

class AttendanceStatusTypeReference extends TypeReference<String> {

    final HomeFragment fragment;

    AttendanceStatusTypeReference(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
