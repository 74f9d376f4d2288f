/*
 * Click handler for the home dialog's cancel button. It cancels the fragment's shared dialog,
 * which must already exist when the click arrives.
 */
package com.zentavex.study.activity.home;

import android.view.View;

class HomeCancelClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeCancelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.cancel();
    }
}
