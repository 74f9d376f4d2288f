/*
 * Groups one KnowledgeNew record with the CourseWK, Subject and VideoDetail that go with it, and
 * LessonRecordDetailIntent carries a list of these. No serialVersionUID is declared, so the id is
 * computed from the class shape and changes when fields change. All four fields are null until
 * set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class KnowledgeNewDetail implements Serializable {
    private KnowledgeNew knowledgeNew;
    private CourseWK courseWK;
    private Subject subject;
    private VideoDetail videoDetail;

    public KnowledgeNew getKnowledgeNew() {
        return knowledgeNew;
    }

    public void setKnowledgeNew(KnowledgeNew knowledgeNew) {
        this.knowledgeNew = knowledgeNew;
    }

    public CourseWK getCourseWK() {
        return courseWK;
    }

    public void setCourseWK(CourseWK courseWK) {
        this.courseWK = courseWK;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }
}
