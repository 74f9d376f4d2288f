/*
 * Adds one level of wrapping around a PayOrderDetail so the whole travels as a single Serializable
 * value. The inner detail is null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class PayOrderDetailAll implements Serializable{
    private PayOrderDetail payOrderDetail;

    public PayOrderDetail getPayOrderDetail() {
        return payOrderDetail;
    }

    public void setPayOrderDetail(PayOrderDetail payOrderDetail) {
        this.payOrderDetail = payOrderDetail;
    }
}
