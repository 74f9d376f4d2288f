/*
 * Supplies the ArrayList<UserCourseDetail> generic type, through fastjson's TypeReference, that
 * BuyRecordFragment passes to the request helper for parsing.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserCourseDetail;

import java.util.ArrayList;

class CoinsDetailTypeRef extends TypeReference<ArrayList<UserCourseDetail>> {
    final BuyRecordFragment fragment;

    CoinsDetailTypeRef(BuyRecordFragment fragment) {
        this.fragment = fragment;
    }
}
