package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PayOrderDetail;

import java.util.List;

class PayOrderTypeRef extends TypeReference<List<PayOrderDetail>> {
    final ConsumeRecordFragment fragment;

    PayOrderTypeRef(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }
}
