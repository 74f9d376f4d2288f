/*
 * Subclasses fastjson's TypeReference so the generic type List<PayOrderDetail> survives at
 * runtime, and getType() tells the request layer how to parse the pay orders.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PayOrderDetail;

import java.util.List;

class PayOrderListType extends TypeReference<List<PayOrderDetail>> {
    final ConsumeRecordFragment owner;

    PayOrderListType(ConsumeRecordFragment fragment) {
        owner = fragment;
    }
}
