// Stand-in for Umeng share's com.umeng.socialize.controller.UMServiceFactory: one recording share service per
// descriptor. Tests read what was shared from SHARED ("<MEDIA>|<content>", "BOARD|<content>" for openShare).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new RecordingService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class RecordingService implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();
        private String content = "";
        private SocializeListeners.UMShareBoardListener boardListener;

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareContent(String content) {
            this.content = content;
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA media) {
            SHARED.add(media.name() + "|" + content);
        }

        /**
         * No board is shown, so the listener gets `onShow` and `onDismiss` at once. Umeng's real
         * board stays open until the user picks a target or closes it.
         */
        @Override
        public void openShare(Activity activity, boolean forceLogin) {
            if (boardListener != null) {
                boardListener.onShow();
            }
            SHARED.add("BOARD|" + content);
            if (boardListener != null) {
                boardListener.onDismiss();
            }
        }

        @Override
        public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
            boardListener = listener;
        }
    }
}
