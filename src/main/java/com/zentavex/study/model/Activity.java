/*
 * Serializable record of one promotion, holding its title and two URL strings, one for the content
 * and one for the icon; every field starts null and is read and written only through its getter
 * and setter.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A promotion.
 */
public class Activity implements Serializable {
    private String title;
    private String content_url;
    private String icon_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
