/*
 * Holds an access token string with its expiry time in Unix seconds; the expiry is kept in an int
 * field named over_time, which is 0 until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Access token and its expiry (Unix seconds).
 */
public class Token implements Serializable {
    private String token;
    private int over_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOver_time() {
        return over_time;
    }

    public void setOver_time(int over_time) {
        this.over_time = over_time;
    }
}
