// Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent: no feedback service; every call does nothing
// (startFeedbackActivity opens no screen).
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public void openFeedbackPush() {
    }

    public void startFeedbackActivity() {
    }

    public void updateUserInfo() {
    }
}
