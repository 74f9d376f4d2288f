package com.zentavex.study.helper;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sharing to QQ, Qzone, WeChat, Moments and Weibo through the Umeng share service.
 */
public class ShareUtil {

    private static final String DESCRIPTOR = "com.umeng.share";

    /** Gets the share service ready for the screen. */
    public static void addPlatform(Activity activity) {
        // Looks up the same descriptor that setShareQQHYContent uses, so both reach one service.
        UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    /** Shares title, text and link to the platform. */
    public static void setShareQQHYContent(Activity activity, String title, String content, String url, SHARE_MEDIA media) {
        UMSocialService service = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        StringBuilder text = new StringBuilder();
        // Null and empty parts are skipped and the rest are joined with newlines. For example,
        // title "A", content null and url "u" give "A\nu"; all empty gives "".
        for (String part : new String[]{title, content, url}) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) text.append('\n');
                text.append(part);
            }
        }
        service.setShareContent(text.toString());
        service.postShare(activity, media);
    }
}
