package com.zentavex.study.model;

import java.io.Serializable;

/**
 * VIP type; id 9 marks a guest.
 */
public class VipType implements Serializable {
    /**
     * 0 until set; 9 marks a guest.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
