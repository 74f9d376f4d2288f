/*
 * Single-field serializable wrapper around one province Area; getArea returns null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one Area.
 */
public class PaperProvinceDetail implements Serializable {
    private Area area;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
