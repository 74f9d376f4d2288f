package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Access to a paid item: status 1 = may open it.
 */
public class Authority implements Serializable {
    /**
     * Any value but 1, including the default 0, means no access.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
