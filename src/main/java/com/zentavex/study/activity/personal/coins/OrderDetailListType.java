/*
 * Subclasses fastjson's TypeReference so the generic type ArrayList<OrderDetail> survives at
 * runtime, and getType() tells the request layer how to parse the records.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.OrderDetail;

import java.util.ArrayList;

class OrderDetailListType extends TypeReference<ArrayList<OrderDetail>> {
    final PayRecordFragment owner;

    OrderDetailListType(PayRecordFragment fragment) {
        this.owner = fragment;
    }
}
