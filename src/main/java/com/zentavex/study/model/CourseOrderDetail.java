/*
 * Joins an order with the course it bought and the order's status, so all three travel as one
 * serializable object; each part is null until its setter runs.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A course order with its course and status.
 */
public class CourseOrderDetail implements Serializable {
    private CourseOrder courseOrder;
    /**
     * Carries the full course detail, with purchase window, grade and subject, not only the bare
     * CourseWK.
     */
    private CourseWKDetail courseWKDetail;
    private Status status;

    public CourseOrder getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(CourseOrder courseOrder) {
        this.courseOrder = courseOrder;
    }

    public CourseWKDetail getCourseWKDetail() {
        return courseWKDetail;
    }

    public void setCourseWKDetail(CourseWKDetail courseWKDetail) {
        this.courseWKDetail = courseWKDetail;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
