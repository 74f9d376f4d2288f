/*
 * Popup-window dismiss hook that takes no action when the popup closes.
 */
package com.zentavex.study.activity.student;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AskDetailActivity activity;

    PopupDismissListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
