/*
 * Carries the generic type ArrayList<UserCourseDetail> through fastjson's TypeReference, so
 * VideoBuyRecordFragment can pass getType() to the request helper.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserCourseDetail;

import java.util.ArrayList;

class BuyRecordDetailTypeRef extends TypeReference<ArrayList<UserCourseDetail>> {
    final VideoBuyRecordFragment fragment;

    BuyRecordDetailTypeRef(VideoBuyRecordFragment fragment) {
        this.fragment = fragment;
    }
}
