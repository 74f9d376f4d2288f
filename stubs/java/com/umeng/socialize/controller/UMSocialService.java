// Stand-in for Umeng share's com.umeng.socialize.controller.UMSocialService. Nothing leaves the device: each
// share is recorded in UMServiceFactory.SHARED as "<MEDIA>|<content>" ("BOARD|<content>" for openShare).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {

    SocializeConfig getConfig();

    void setShareContent(String content);

    /** Shares the current content to one target: records "<media.name()>|<content>". */
    void postShare(Context context, SHARE_MEDIA media);

    /** Opens the share board: records "BOARD|<content>"; the board listener sees onShow() then onDismiss(). */
    void openShare(Activity activity, boolean forceLogin);

    void setShareBoardListener(SocializeListeners.UMShareBoardListener listener);
}
