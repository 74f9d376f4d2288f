/*
 * Single-field serializable wrapper; getPaper returns null until setPaper stores a paper.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one Paper.
 */
public class PaperDetail implements Serializable {
    private Paper paper;

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }
}
