package com.zentavex.study.activity.search;

import android.view.View;

/**
 * The title bar's "完成" button: closes the result screen.
 */
class FinishClickListener implements View.OnClickListener {

    final PicSearchActivity activity;

    FinishClickListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes; nothing is handed back to the caller here.
        activity.finish();
    }
}
