/*
 * Wraps one WXPayInfo. The field has the same name as its type, WXPayInfo, and is null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class WXPayInfoDetail implements Serializable {
    private WXPayInfo WXPayInfo;

    public WXPayInfo getWXPayInfo() {
        return WXPayInfo;
    }

    public void setWXPayInfo(WXPayInfo WXPayInfo) {
        this.WXPayInfo = WXPayInfo;
    }
}
