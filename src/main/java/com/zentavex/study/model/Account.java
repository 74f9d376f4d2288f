/*
 * Serializable holder for one bound payout account, filled field by field through setters; bind_id
 * and pay_account also have getters, while user_name and phone have setters only, so they can be
 * stored here but not read back.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A payout account bound by the user.
 */
public class Account implements Serializable {
    private int bind_id;
    private String user_name;
    private String phone;
    private String pay_account;

    public int getBind_id() {
        return bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPay_account() {
        return pay_account;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }
}
