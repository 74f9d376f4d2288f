/*
 * Bundles an order with its status, payout account and handle kind in one serializable object;
 * each part is null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An order with its status, payout account and kind.
 */
public class OrderDetail implements Serializable {
    private Order order;
    private Status status;
    /**
     * The account is two levels down, at getAccountDetail().getAccount(), and the pay type is at
     * getAccountDetail().getPayType().
     */
    private AccountDetail accountDetail;
    /**
     * Its id matches HandleCount.getId for the same kind of order.
     */
    private OrderHandle orderHandle;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public AccountDetail getAccountDetail() {
        return accountDetail;
    }

    public void setAccountDetail(AccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }

    public OrderHandle getOrderHandle() {
        return orderHandle;
    }

    public void setOrderHandle(OrderHandle orderHandle) {
        this.orderHandle = orderHandle;
    }
}
