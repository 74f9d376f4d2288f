/*
 * Outer serializable layer around one course order detail; the order itself is reached through
 * getCourseOrderDetail().getCourseOrder(), with a null check at each step.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one CourseOrderDetail, which is null until set.
 */
public class CourseOrderDetailAll implements Serializable {
    private CourseOrderDetail courseOrderDetail;

    public CourseOrderDetail getCourseOrderDetail() {
        return courseOrderDetail;
    }

    public void setCourseOrderDetail(CourseOrderDetail courseOrderDetail) {
        this.courseOrderDetail = courseOrderDetail;
    }
}
