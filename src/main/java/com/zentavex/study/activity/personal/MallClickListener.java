/*
 * Routes clicks on the mall screen: the withdrawal layout or text opens the account list, and the
 * record layout or text opens the withdrawal record screen.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class MallClickListener implements View.OnClickListener {

    final MallActivity activity;

    MallClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_withdrawals_layout:
            // Each action pairs a layout with its text, so a tap on either works; the mall screen
            // stays open under the new screen.
            case R.id.mall_withdrawals_tv:
                //提现处理
                Intent intent = new Intent(activity, MallAccountListActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.mall_withdrawals_record_tv:
            case R.id.mall_withdrawals_record_layout:
                //回调提现记录页面
                Intent withdrawalRecordIntent = new Intent(activity, MallRecordActivity.class);
                activity.startActivity(withdrawalRecordIntent);
                break;
        }
    }
}
