/*
 * Holds the current user's relation to one item: favorite and praise flags kept as ints, and the
 * time it was favorited.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * What the current user did with an item; favorite_time is a numeric string.
 */
public class UserRelated implements Serializable {
    private int is_favorite;
    private int is_praise;
    /**
     * Kept as a string, so a caller must parse it before comparing or calculating with the time.
     */
    private String favorite_time;

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getFavorite_time() {
        return favorite_time;
    }

    public void setFavorite_time(String favorite_time) {
        this.favorite_time = favorite_time;
    }
}
