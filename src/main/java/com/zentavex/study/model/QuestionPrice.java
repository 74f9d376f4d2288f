/*
 * Holds a question's price as two strings, prices and coins, plus an int modify_time. The strings
 * are null until set, and modify_time starts at 0.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class QuestionPrice implements Serializable {

    private String prices;
    private String coins;
    private int modify_time;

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

    public int getModify_time() {
        return modify_time;
    }

    public void setModify_time(int modify_time) {
        this.modify_time = modify_time;
    }
}
