// Stand-in for Umeng push's com.umeng.message.PushAgent: no push service; the calls are accepted and ignored.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }
}
