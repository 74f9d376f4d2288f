/*
 * Moves from the account list to the add-account screen and finishes the list, so it is not left
 * beneath.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class MallAccountAddClickListener implements View.OnClickListener {

    final MallAccountListActivity activity;

    MallAccountAddClickListener(MallAccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the add-account layout triggers navigation; a click from any other view does
        // nothing.
        if (v.getId() == R.id.mall_addaccount_layout) {
            Intent addIntent = new Intent(activity, MallAddAccountActivity.class);
            activity.startActivity(addIntent);
            activity.animateExit();
            activity.finish();
        }
    }
}
