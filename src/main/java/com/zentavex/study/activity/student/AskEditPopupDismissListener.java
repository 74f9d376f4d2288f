/*
 * Turns off the ask-edit screen's background dimming whenever the popup this is attached to
 * closes, however it was closed.
 */
package com.zentavex.study.activity.student;

import android.widget.PopupWindow;

class AskEditPopupDismissListener implements PopupWindow.OnDismissListener {
    final AskEditActivity activity;

    AskEditPopupDismissListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBgDim_off();
    }
}
