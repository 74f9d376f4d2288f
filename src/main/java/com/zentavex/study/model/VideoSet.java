/*
 * Serializable model of a video set: its int id, title and picture URL, plus two int counters for
 * the number of videos it holds and its play count.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A set of videos.
 */
public class VideoSet implements Serializable {
    private int set_id;
    private String title;
    private String pic_url;
    /**
     * Both counters are plain ints and read 0 until they are set.
     */
    private int video_num;
    private int play_num;

    public int getSet_id() {
        return set_id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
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

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }
}
