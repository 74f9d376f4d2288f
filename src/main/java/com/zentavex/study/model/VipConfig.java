/*
 * One option with an int id and label text; price and coins are strings, so a caller must parse
 * them before comparing or adding amounts.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A VIP plan, coin pack or exchange option. price and coins are numeric strings.
 */
public class VipConfig implements Serializable {
    private int id;
    private String text;
    private String price;
    private String coins;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
