/*
 * Serializable node of the knowledge tree holding id, text, depth, a video count and an image
 * string; it keeps no parent or child links, so the shape of the tree is held outside this class.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A knowledge tree node; level tells the depth in the tree.
 */
public class Knowledge implements Serializable {
    private int id;
    private String text;
    private int level;
    /**
     * An int count of videos, 0 when never set.
     */
    private int video_num;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
