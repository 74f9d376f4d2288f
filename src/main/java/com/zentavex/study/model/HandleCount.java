package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Task counter of a user: how many orders of handle kind id (see OrderHandle) it has.
 */
public class HandleCount implements Serializable {
    /**
     * Matches OrderHandle.getId(); count is how many orders of that kind, 0 until set.
     */
    private int id;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
