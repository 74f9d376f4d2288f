package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Coins earned by a sign-in, as a numeric string.
 */
public class Sign implements Serializable {
    /**
     * A numeric string; parse it before adding it to a balance.
     */
    private String coins;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
