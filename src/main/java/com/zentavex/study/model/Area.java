package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A province of the paper filter.
 */
public class Area implements Serializable {
    /**
     * The province name shown in the filter; null until set.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
