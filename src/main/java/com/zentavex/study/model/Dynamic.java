/*
 * Serializable set of three int counters for an item: favorites, praises and views; each defaults
 * to 0 and this class only stores and returns it.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Counters of an item.
 */
public class Dynamic implements Serializable {
    private int favorites;
    private int praises;
    private int views;

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
