/*
 * Captures the ArrayList<VipConfigDetail> generic type for fastjson, matching the data
 * MallVipCallback receives; the activity field is not read here.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VipConfigDetail;

import java.util.ArrayList;

class VipConfigListTypeRef extends TypeReference<ArrayList<VipConfigDetail>> {

    final MallActivity activity;

    VipConfigListTypeRef(MallActivity activity) {
        this.activity = activity;
    }

}
