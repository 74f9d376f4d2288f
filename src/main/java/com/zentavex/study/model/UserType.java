package com.zentavex.study.model;

import java.io.Serializable;

/**
 * User type; id 9 marks a tourist.
 */
public class UserType implements Serializable {
    /**
     * 0 until set; compare it with 9 to detect a tourist.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
