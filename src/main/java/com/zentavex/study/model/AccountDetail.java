/*
 * Pairs a pay type with the bound account it belongs to, so the payout side of an order travels as
 * one serializable object; both parts are null until their setters run.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A payout account with its pay type.
 */
public class AccountDetail implements Serializable {
    private PayType payType;
    private Account account;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
