/*
 * Subclassed so that fastjson keeps the generic type ArrayList<OrderDetail> at run time when it
 * parses the exchange-record response.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.OrderDetail;

import java.util.ArrayList;

class MallRecordTypeReference extends TypeReference<ArrayList<OrderDetail>> {

    final MallRecordActivity activity;

    MallRecordTypeReference(final MallRecordActivity activity) {
        this.activity = activity;
    }
}
