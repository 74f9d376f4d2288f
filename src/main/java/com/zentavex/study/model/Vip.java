package com.zentavex.study.model;

import java.io.Serializable;

/**
 * VIP state: status 1 = active; mature_time is the expiry in Unix seconds.
 */
public class Vip implements Serializable {
    /**
     * Only 1 means active; 0, the default, does not.
     */
    private int status;
    /**
     * Expiry as an int of Unix seconds; 0 until set.
     */
    private int mature_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMature_time() {
        return mature_time;
    }

    public void setMature_time(int mature_time) {
        this.mature_time = mature_time;
    }
}
