/*
 * Pairs an AnswerStat with the User it belongs to. Both fields stay null until set, and neither
 * getter substitutes a default.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AnswerStatDetail implements Serializable {
    private AnswerStat answerStat;
    private User user;

    public AnswerStat getAnswerStat() {
        return answerStat;
    }

    public void setAnswerStat(AnswerStat answerStat) {
        this.answerStat = answerStat;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
