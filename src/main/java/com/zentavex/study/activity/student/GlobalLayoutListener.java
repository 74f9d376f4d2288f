/*
 * Closes the report popup whenever the activity's view tree lays out again while it is showing;
 * the null check covers a popup not yet created.
 */
package com.zentavex.study.activity.student;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AskDetailActivity activity;

    GlobalLayoutListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.reportPopup != null && activity.reportPopup.isShowing()) {
            activity.reportPopup.dismiss();
        }
    }
}
