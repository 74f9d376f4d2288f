/*
 * Serializable record of one VIP or coin order: an id string, a type int, display title and text,
 * price and coin amounts as strings, the VIP span and the pay time.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A VIP or coin order (type 1 VIP, 2 coins); times is the VIP span in seconds.
 */
public class PayOrder implements Serializable {
    private String order_id;
    private int type;
    private String title;
    private String text;
    /**
     * Price kept as text, so it has to be parsed before any arithmetic.
     */
    private String prices;
    private String coins;
    /**
     * A span in seconds turns into days by dividing by 86400, so 2592000 seconds is 30 days.
     */
    private int times;
    /**
     * An int time in seconds; multiply by 1000L to get milliseconds for a Date without int
     * overflow.
     */
    private int pay_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }
}
