package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An exam question; only the id is kept.
 */
public class ExamQuestion implements Serializable {
    /**
     * Defaults to 0 until set; no other question data is held here.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
