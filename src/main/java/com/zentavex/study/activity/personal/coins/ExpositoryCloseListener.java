/*
 * Closes CoinsExpositoryActivity by calling finish when the view this listener is attached to is
 * clicked.
 */
package com.zentavex.study.activity.personal.coins;

import android.view.View;

class ExpositoryCloseListener implements View.OnClickListener {
    final CoinsExpositoryActivity activity;

    ExpositoryCloseListener(CoinsExpositoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
