package com.zentavex.study.helper;

import android.content.Context;

/**
 * Usage events. No analytics service is wired in, so events are dropped.
 */
public class AnalyticsUtil {

    /**
     * Does nothing with either argument, so null values are accepted.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
