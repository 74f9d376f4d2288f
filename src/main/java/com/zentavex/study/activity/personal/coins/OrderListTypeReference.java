/*
 * Subclassing fastjson's TypeReference fixes the type argument ArrayList<OrderDetail>, so it can
 * be read at runtime and a response body can be parsed into a list of order details.
 */
package com.zentavex.study.activity.personal.coins;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.OrderDetail;

import java.util.ArrayList;

class OrderListTypeReference extends TypeReference<ArrayList<OrderDetail>> {
    final ConsumeRecordFragment recordFragment;

    OrderListTypeReference(ConsumeRecordFragment recordFragment) {
      this.recordFragment = recordFragment;
    }
  }
