/*
 * Serializable record of one coin or withdrawal order, with creation time as an int and number and
 * money as strings; money has to be parsed, for example with BigDecimal, before any sum.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A coin or withdrawal order.
 */
public class Order implements Serializable {
    private int create_time;
    private String number;
    private String money;

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
