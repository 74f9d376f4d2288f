package com.zentavex.study.activity.personal.coins;

import android.view.View;

/**
 * Action text under the rules list: closes the rules page, back to MyCoinsActivity.
 */
class InstrTextClickListener implements View.OnClickListener {
    final CoinsExpositoryActivity activity;

    InstrTextClickListener(CoinsExpositoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes this screen; no result is set here.
        activity.finish();
    }
}
