package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A purchase of a question or video.
 */
public class UserCourse implements Serializable {
    /**
     * Purchase time as an int, 0 until set.
     */
    private int create_time;

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }
}
