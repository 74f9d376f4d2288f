/*
 * Title-bar click handler that opens StudentFragment's menu popup, dropping it down from the image
 * this listener is attached to.
 */
package com.zentavex.study.activity.student;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final StudentFragment fragment;

    PopupClickListener(StudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopup();
    }
}
