package com.zentavex.study.activity.personal.coins;

import android.view.View;

/**
 * Action text under the rules web page: closes the rules page, back to MyCoinsActivity.
 */
class WebTextClickListener implements View.OnClickListener {
    final CoinsExpositoryActivity activity;

    WebTextClickListener(CoinsExpositoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes this screen; no result is set here.
        activity.finish();
    }
}
