// Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent: no feedback service. startFeedbackActivity opens the
// stand-in's ConversationActivity, which keeps the messages on the device; the other calls do nothing (sync() has
// no Umeng service to reach).
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public void openFeedbackPush() {
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }

    public void updateUserInfo() {
    }
}
