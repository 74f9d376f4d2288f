/*
 * Serializable record of one course order, with an id string, a creation time as an int and a
 * price kept as text.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An order for a course.
 */
public class CourseOrder implements Serializable {
    private String order_id;
    private int create_time;
    /**
     * Stored as text, so formatting or summing prices needs an explicit parse first.
     */
    private String price;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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
