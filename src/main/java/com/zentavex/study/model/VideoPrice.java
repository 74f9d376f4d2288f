/*
 * Holds a video's price: v_id, prices and coins as strings, and modify_time as an int. The strings
 * start null and modify_time starts at 0.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class VideoPrice implements Serializable{

    private String v_id;
    private String prices;
    private String coins;
    private int modify_time;


    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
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

    public int getModify_time() {
        return modify_time;
    }

    public void setModify_time(int modify_time) {
        this.modify_time = modify_time;
    }

    @Override
    public String toString() {
        // Wraps each string value in single quotes, so a null prints as 'null'. For example, v_id
        // "7", prices "1", coins "10" and modify_time 0 give VideoPrice{v_id='7', prices='1',
        // coins='10', modify_time=0}.
        return "VideoPrice{" +
                "v_id='" + v_id + '\'' +
                ", prices='" + prices + '\'' +
                ", coins='" + coins + '\'' +
                ", modify_time=" + modify_time +
                '}';
    }
}
