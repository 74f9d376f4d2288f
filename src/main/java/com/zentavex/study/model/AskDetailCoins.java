package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Reply to saving an ask: the new ask and the coins it earned.
 */
public class AskDetailCoins implements Serializable {
    private AskDetail askDetail;
    /**
     * A float, so amounts like 0.1 are not exact; round before showing.
     */
    private float coins;

    public AskDetail getAskDetail() {
        return askDetail;
    }

    public void setAskDetail(AskDetail askDetail) {
        this.askDetail = askDetail;
    }

    public float getCoins() {
        return coins;
    }

    public void setCoins(float coins) {
        this.coins = coins;
    }
}
