/*
 * Single-field serializable wrapper; getActivity returns null until setActivity has stored a
 * promotion.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps the latest promotion.
 */
public class ActivityDetail implements Serializable {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
