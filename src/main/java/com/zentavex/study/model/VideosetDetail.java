/*
 * Bundles a VideoSet with its Grade and its Subject; the three parts are separate objects and each
 * is null until its setter is called.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A video set with its grade and subject.
 */
public class VideosetDetail implements Serializable {
    private VideoSet videoSet;
    private Grade grade;
    private Subject subject;

    public VideoSet getVideoSet() {
        return videoSet;
    }

    public void setVideoSet(VideoSet videoSet) {
        this.videoSet = videoSet;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }
}
