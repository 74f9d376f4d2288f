// Stand-in for Umeng share's com.umeng.socialize.controller.listener.SocializeListeners.
package com.umeng.socialize.controller.listener;

public class SocializeListeners {

    public interface UMShareBoardListener {
        void onShow();

        void onDismiss();
    }
}
