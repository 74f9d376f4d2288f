// Stand-in for Umeng update's com.umeng.update.UmengUpdateAgent: there is no update server, so update() and
// forceUpdate() report "no update" (status 1, null info) to the listener set with setUpdateListener, if any;
// no dialog is ever shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        // The listener runs at once, inside this call, while Umeng's agent answers after a server
        // check.
        reportNoUpdate();
    }

    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    /** Never reached with real update info; shows nothing. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void reportNoUpdate() {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }
}
