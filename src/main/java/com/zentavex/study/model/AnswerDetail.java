/*
 * Bundles an answer with its attached picture, its author's details and the user it replies to in
 * one serializable object; each part stays null until its setter runs, so answerPic needs a null
 * check before its URLs are read.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An answer with its picture, its author and the user it replies to.
 */
public class AnswerDetail implements Serializable {
    private Answer answer;
    private ImageFile answerPic;
    /**
     * The replied-to user is a plain User, while the author comes as a UserDetail.
     */
    private User parentUser;
    private UserDetail userDetail;

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public ImageFile getAnswerPic() {
        return answerPic;
    }

    public void setAnswerPic(ImageFile answerPic) {
        this.answerPic = answerPic;
    }

    public User getParentUser() {
        return parentUser;
    }

    public void setParentUser(User parentUser) {
        this.parentUser = parentUser;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
