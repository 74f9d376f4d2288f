package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps a single ZentavexMessage, which is null until set.
 */
public class ZentavexMessageDetail implements Serializable {
    private ZentavexMessage zentavexMessage;

    public ZentavexMessage getZentavexMessage() {
        return zentavexMessage;
    }

    public void setZentavexMessage(ZentavexMessage zentavexMessage) {
        this.zentavexMessage = zentavexMessage;
    }
}
