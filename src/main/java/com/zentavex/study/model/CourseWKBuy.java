/*
 * Serializable pair of int timestamps bounding the validity of a bought course; comparing them
 * with now needs System.currentTimeMillis() / 1000 so the units match.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Validity of a bought course (Unix seconds).
 */
public class CourseWKBuy implements Serializable {
    private int start_time;
    private int end_time;

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
