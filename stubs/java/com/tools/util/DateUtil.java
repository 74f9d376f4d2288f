// Stand-in for the helper library's com.tools.util.DateUtil: date formatting and relative "timeline" text.
package com.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String parseDate2Str(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Relative time of a moment given in seconds: 刚刚 (under a minute), N分钟前, N小时前, N天前 (under 7 days),
     * else the date as yyyy-MM-dd.
     */
    public static String parseTimelineDate(long seconds) {
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return (diff / 60) + "分钟前";
        }
        if (diff < 86400) {
            return (diff / 3600) + "小时前";
        }
        if (diff < 7 * 86400) {
            return (diff / 86400) + "天前";
        }
        return parseDate2Str(seconds * 1000L, "yyyy-MM-dd");
    }
}
