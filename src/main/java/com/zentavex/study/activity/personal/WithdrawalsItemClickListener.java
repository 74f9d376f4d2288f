/*
 * Picks a withdrawal option from the popup list. The tapped position indexes configs directly. The
 * choice is stored in selectedConfig and selectedId and shown in priceText through the paly_money
 * string, then the popup is hidden. WithdrawalsTransferCallback later reads selectedConfig to
 * subtract its coins.
 */
package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtil;

class WithdrawalsItemClickListener implements AdapterView.OnItemClickListener {

    final MallWithdrawalsActivity activity;

    WithdrawalsItemClickListener(final MallWithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedConfig = activity.configs.get(position);
        String price = String.format(activity.getResources().getString(R.string.paly_money), CommonUtil.StringFormatDouble(activity.selectedConfig.getVipConfig().getPrice()));
        activity.priceText.setText(price);
        activity.selectedId = activity.selectedConfig.getVipConfig().getId();
        activity.popupLayout.setVisibility(View.GONE);
    }
}
