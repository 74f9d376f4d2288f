/*
 * Single serializable string field holding the rank text, returned exactly as set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Text of the user's rank.
 */
public class MyRank implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
