/*
 * Receives one page of OrderDetail records for ConsumeRecordFragment and writes straight into its
 * fields pageNo, netFrame, listView, totalCount, items and adapter. Only page 1 shows the full
 * loading view on start and the load-fail view on error. A failed later page decrements pageNo
 * instead. A successful page replaces totalCount and appends its records to items.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * Handles one page of order records for ConsumeRecordFragment.
 */
class CoinRecordCallback implements ResponseCallback<ArrayList<OrderDetail>> {
    final ConsumeRecordFragment recordFragment;

    CoinRecordCallback(ConsumeRecordFragment fragment) {
        recordFragment = fragment;
    }

    @Override
    public void onStart(String url) {
        // Later pages show no full loading view, so the records already listed stay visible.
        if (recordFragment.pageNo == 1) {
            recordFragment.netFrame.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        recordFragment.listView.onRefreshComplete();
        recordFragment.showToast(recordFragment.getResources().getString(R.string.loading_fail));
        if (recordFragment.pageNo == 1) {
            recordFragment.netFrame.showLoadFail(0);
        } else {
            // Rolls the page number back by one after a failed later page, so pageNo 3 becomes 2.
            recordFragment.pageNo--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<OrderDetail>> response) {
        // The loading view and the list refresh are ended before the check, so they stop even when
        // checkData rejects the response.
        recordFragment.netFrame.dismissLoading();
        recordFragment.listView.onRefreshComplete();
        // Records are used only when checkData returns true; it receives the page number along
        // with the network frame.
        if (DataCheckUtil.checkData(recordFragment.getActivity(), response, recordFragment.netFrame,
                recordFragment.pageNo)) {
            ArrayList<OrderDetail> orderDetails = response.getData();
            // The server total replaces the previous value on every accepted page.
            recordFragment.totalCount = response.getTotal();
            if (orderDetails != null) {
                // Records are appended, not replaced, so the pages build up in items; null data
                // adds nothing, but the adapter is still notified.
                recordFragment.items.addAll(orderDetails);
            }
            recordFragment.adapter.notifyDataSetChanged();
        }
    }
}
