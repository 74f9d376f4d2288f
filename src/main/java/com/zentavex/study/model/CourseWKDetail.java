/*
 * Aggregates a course with its purchase window, grade and subject in one serializable object; each
 * part is set on its own and stays null until then, so getCourseWKBuy can return null when no
 * purchase was set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A course with its purchase, grade and subject.
 */
public class CourseWKDetail implements Serializable {
    private CourseWK courseWK;
    private CourseWKBuy courseWKBuy;
    /**
     * Typed as Grade, the same id-and-text entry used elsewhere, while the field and its accessors
     * keep the name k12Grade.
     */
    private Grade k12Grade;
    private Subject subject;

    public CourseWK getCourseWK() {
        return courseWK;
    }

    public void setCourseWK(CourseWK courseWK) {
        this.courseWK = courseWK;
    }

    public CourseWKBuy getCourseWKBuy() {
        return courseWKBuy;
    }

    public void setCourseWKBuy(CourseWKBuy courseWKBuy) {
        this.courseWKBuy = courseWKBuy;
    }

    public Grade getK12Grade() {
        return k12Grade;
    }

    public void setK12Grade(Grade k12Grade) {
        this.k12Grade = k12Grade;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }
}
