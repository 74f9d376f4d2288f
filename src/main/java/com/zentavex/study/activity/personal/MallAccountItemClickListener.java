/*
 * Opens the withdrawal screen for a tapped payout account, passing that account and closing the
 * list; when no accounts are loaded, it shows a hint toast instead.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.model.AccountDetail;

import java.util.ArrayList;

class MallAccountItemClickListener implements AdapterView.OnItemClickListener {

    final MallAccountListActivity activity;

    MallAccountItemClickListener(MallAccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<AccountDetail> accountList = activity.getAccountList();
        // The emptiness check reads getAccountList, while the item passed on is taken from
        // accounts at the same position, which indexes it directly with no header offset.
        if (accountList != null && accountList.size() > 0) {
            Intent intent = new Intent(activity, MallWithdrawalsActivity.class);
            intent.putExtra("accountDetail", activity.accounts.get(position));
            activity.startActivity(intent);
            activity.animateExit();
            activity.finish();
        } else {
            activity.showToast(activity.getResources().getString(R.string.trans_info));
        }
    }

}
