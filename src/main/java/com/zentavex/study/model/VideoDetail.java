/*
 * Describes one video with its grade, subject, Video record, knowledge point, dynamic data,
 * authorization, user-related data and price. VideoDetail appears inside QuestionDetail,
 * KnowledgeNewDetail and UserCourseDetail. All fields are null until set, and nothing is derived
 * from them.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class VideoDetail implements Serializable {

    /**
     * Fixed serialization id. Serialized VideoDetail data reads back only while this value
     * matches.
     */
    private static final long serialVersionUID = -7402459868629046761L;
    private Grade grade;
    private Subject subject;
    private Video video;
    private Knowledge knowledge;
    private Dynamic dynamic;
    private Authority authority;
    private UserRelated userRelated;


    /**
     * Price data as a VideoPrice. It is null until set and is not part of toString.
     */
    private VideoPrice videoPrice;

    public UserRelated getUserRelated() {
        return userRelated;
    }

    public void setUserRelated(UserRelated userRelated) {
        this.userRelated = userRelated;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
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

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Knowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
    }

    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority authority) {
        this.authority = authority;
    }

    public VideoPrice getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(VideoPrice videoPrice) {
        this.videoPrice = videoPrice;
    }

    @Override
    public String toString() {
        // Prints userRelated first, then dynamic, grade, subject, video and knowledge. authority
        // and videoPrice are not included.
        return "VideoDetail [userRelated=" + userRelated + ", dynamic="
                + dynamic + ", grade=" + grade + ", subject=" + subject
                + ", video=" + video + ", knowledge=" + knowledge + "]";
    }


}
