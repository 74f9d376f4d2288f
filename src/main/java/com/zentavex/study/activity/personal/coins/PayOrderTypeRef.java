/*
 * Gives the request helper the List<PayOrderDetail> generic type, through fastjson's
 * TypeReference, for parsing PayRecordFragment's pay-order responses.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PayOrderDetail;

import java.util.List;

class PayOrderTypeRef extends TypeReference<List<PayOrderDetail>> {
    final PayRecordFragment fragment;

    PayOrderTypeRef(PayRecordFragment fragment) {
        this.fragment = fragment;
    }
}
