/*
 * Holds a coin balance as three strings: the total coins, the coins used and the coins frozen.
 * Each starts at "0", so a fresh Coin reads as zero in every part.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class Coin implements Serializable {
    /**
     * Fixed serialization id. Serialized Coin data stays readable only while this value matches.
     */
    private static final long serialVersionUID = 4092330828623736526L;

    private String coins = "0";
    private String coin_used = "0";
    private String coin_freeze = "0";

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getCoin_used() {
        return coin_used;
    }

    public void setCoin_used(String coin_used) {
        this.coin_used = coin_used;
    }

    public String getCoin_freeze() {
        return coin_freeze;
    }

    public void setCoin_freeze(String coin_freeze) {
        this.coin_freeze = coin_freeze;
    }
}
