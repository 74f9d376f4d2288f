/*
 * Reply model of the daily sign-in, holding one Sign that stays null until it is set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Reply to the daily sign-in.
 */
public class SignDetail implements Serializable {
    private Sign sign;

    public Sign getSign() {
        return sign;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }
}
