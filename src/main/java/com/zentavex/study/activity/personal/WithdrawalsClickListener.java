/*
 * Routes clicks on MallWithdrawalsActivity by view id. The title bar's left image opens
 * MallAccountListActivity, runs beforeExit and closes this screen. The complete button submits the
 * withdrawal. top_layout hides the amount popup, and the amount text shows it. Clicks on any other
 * id do nothing.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class WithdrawalsClickListener implements View.OnClickListener {

    final MallWithdrawalsActivity activity;

    WithdrawalsClickListener(final MallWithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.titlebar_left_image) {

            activity.startActivity(new Intent(activity, MallAccountListActivity.class));
            activity.beforeExit();
            activity.finish();

        } else if (id == R.id.mall_play_complete_tv) {
            activity.submitWithdrawal();
        } else if (id == R.id.top_layout) {
            activity.popupLayout.setVisibility(View.GONE);
        } else if (id == R.id.mall_play_money_Tv) {
            activity.popupLayout.setVisibility(View.VISIBLE);
        }
    }
}
