/*
 * Groups a payment order with the User and PayType it relates to, and PayOrderDetailAll wraps one
 * of these. All three fields are null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class PayOrderDetail implements Serializable {

    private PayOrder payOrder;
    private User user;
    private PayType payType;

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * The text lists only payOrder and user; payType does not appear in it.
     */
    @Override
    public String toString() {
        return "PayOrderDetail{" +
                "payOrder=" + payOrder +
                ", user=" + user +
                '}';
    }
}
