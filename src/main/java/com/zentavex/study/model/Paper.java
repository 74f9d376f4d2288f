/*
 * Serializable id-and-title pair for an exam paper; id defaults to 0 and title to null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An exam paper.
 */
public class Paper implements Serializable {
    private int id;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
