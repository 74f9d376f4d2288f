/*
 * Single-field serializable wrapper; getMessage returns null until setMessage has stored a
 * message.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one Message.
 */
public class MessageDetail implements Serializable {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
