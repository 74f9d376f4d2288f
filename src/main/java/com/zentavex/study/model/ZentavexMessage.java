/*
 * Serializable system message: its text content, a creation time held as an int, and the URL it
 * links to; each field is null or 0 until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A system message with a link.
 */
public class ZentavexMessage implements Serializable {
    private String content;
    private int create_time;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
