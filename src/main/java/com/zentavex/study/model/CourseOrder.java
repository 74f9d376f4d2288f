package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An order for a course.
 */
public class CourseOrder implements Serializable {
    private int create_time;
    private String price;

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
