// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: does nothing (no analytics are sent).
package com.umeng.analytics;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
