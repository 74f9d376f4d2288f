package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserCourseDetail;

import java.util.ArrayList;

/**
 * Anonymous-free TypeReference subclass that captures the generic list type for fastjson parsing.
 */
class BuyRecordDetailTypeRef extends TypeReference<ArrayList<UserCourseDetail>> {
    final BuyRecordFragment2 fragment;

    BuyRecordDetailTypeRef(BuyRecordFragment2 fragment) {
        this.fragment = fragment;
    }
}
