/*
 * Holds two counters, as strings, for a user's answers: how many questions were answered and how
 * many of those answers were accepted. Both start as "0", so an instance that was never set reads
 * as zero.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AnswerStat implements Serializable {
    /**
     * 我回答的题数
     */
    private String answerNumber = "0";

    /**
     * 我回答的被采纳的题数
     */
    private String acceptNumber = "0";

    public String getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(String answerNumber) {
        this.answerNumber = answerNumber;
    }

    public String getAcceptNumber() {
        return acceptNumber;
    }

    public void setAcceptNumber(String acceptNumber) {
        this.acceptNumber = acceptNumber;
    }
}
