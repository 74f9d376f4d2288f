/*
 * Serializable record of one question with its title, two timestamps and answer counters;
 * answer_id ties the ask to its accepted Answer through that answer's id.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question asked by a student. Times are Unix seconds; answer_id 0 means no answer accepted yet.
 */
public class Ask implements Serializable {
    private int id;
    private String title;
    /**
     * An int holds at most 2147483647 seconds, and 1600000000 * 1000 overflows int, so multiply by
     * 1000L when building milliseconds for a Date.
     */
    private int create_time;
    private int accept_time;
    /**
     * An answer is the accepted one when its Answer.getId equals this value.
     */
    private int answer_id;
    /**
     * A plain counter of answers, kept apart from any list of them.
     */
    private int answer_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(int accept_time) {
        this.accept_time = accept_time;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }
}
