/*
 * Serializable model of one video: its int id, title, picture URL and MP4 URL, each read and
 * written through its own getter and setter.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A video.
 */
public class Video implements Serializable {
    /**
     * Like every field here it starts as 0 or null until its setter is called.
     */
    private int video_id;
    private String title;
    private String pic_url;
    private String video_url_mp4;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVideo_url_mp4() {
        return video_url_mp4;
    }

    public void setVideo_url_mp4(String video_url_mp4) {
        this.video_url_mp4 = video_url_mp4;
    }
}
