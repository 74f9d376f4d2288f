package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A local banner picture of the mall; link is passed as "" by every caller and never read.
 */
public class Banner implements Serializable {
    /**
     * A local drawable resource id, not a URL.
     */
    public int imageId;
    public String link;

    public Banner(int imageId, String link) {
        this.imageId = imageId;
        this.link = link;
    }
}
