/*
 * Groups a UserCourse with the QuestionDetail and VideoDetail tied to it, so one object can carry
 * a question, a video or both. All three are plain references that are null until set, and nothing
 * is derived from them.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class UserCourseDetail implements Serializable {
    private UserCourse userCourse;
    private QuestionDetail questionDetail;
    private VideoDetail videoDetail;

    public UserCourse getUserCourse() {
        return userCourse;
    }

    public void setUserCourse(UserCourse userCourse) {
        this.userCourse = userCourse;
    }

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

}
