/*
 * Plain serializable pair of id and title; an id that was never set is 0, which differs from the
 * tile ids -1 and -2.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question bank. Ids -1 and -2 are local tiles.
 */
public class Bank implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
