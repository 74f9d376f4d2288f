/*
 * Serializable record of one answer with its id, text, creation time and two flags; accept and
 * is_show are plain ints, so any value other than 1 counts as not accepted or not allowed.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An answer to an ask. accept 1 = accepted, is_show 1 = may be accepted or reported.
 */
public class Answer implements Serializable {
    private int id;
    /**
     * The Ask this answer belongs to; it equals Ask.getId for that question.
     */
    private int ask_id;
    private String content;
    /**
     * An int time, so turning it into milliseconds needs 1000L rather than 1000 to avoid int
     * overflow.
     */
    private int create_time;
    private int is_show;
    private int accept;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(int ask_id) {
        this.ask_id = ask_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }
}
