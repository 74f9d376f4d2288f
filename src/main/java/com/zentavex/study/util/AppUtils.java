package com.zentavex.study.util;

import android.app.Activity;

import com.zentavex.study.helper.CommonUtil;

/**
 * Formatting and screen helpers of the mall screens (same as CommonUtil's).
 */
public class AppUtils {

    /**
     * Delegates to CommonUtil so both give the same output.
     */
    public static String StringFormatDouble(float value) {
        return CommonUtil.StringFormatDouble(value);
    }

    public static int[] getDisplaySize(Activity activity) {
        return CommonUtil.getDisplaySize(activity);
    }
}
