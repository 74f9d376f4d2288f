package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An unread message count, as a numeric string.
 */
public class MessageCount implements Serializable {
    /**
     * A numeric string, not an int; parse it before comparing or adding.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
