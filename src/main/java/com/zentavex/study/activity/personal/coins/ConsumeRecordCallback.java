/*
 * Handles the paged request for pay order details on behalf of ConsumeRecordFragment, reading and
 * writing that fragment's pageNo, items, adapter, list view and network frame directly. The
 * loading frame appears only for page 1. Each accepted page is appended to items. A failure shows
 * the fail frame on page 1, or steps pageNo back on later pages.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.PayOrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class ConsumeRecordCallback implements ResponseCallback<List<PayOrderDetail>> {
    final ConsumeRecordFragment owner;

    ConsumeRecordCallback(ConsumeRecordFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart(String rspString) {
        if (owner.pageNo == 1) {
            owner.netFrame.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException e) {
        owner.listView.onRefreshComplete();
        owner.showToast(owner.getResources().getString(R.string.loading_fail));
        if (owner.pageNo == 1) {
            owner.netFrame.showLoadFail(0);
        }
        else {
            // Undoes the increment made before this request, so the next pull-up asks for the same
            // page again; e.g. page 3 fails and pageNo returns to 2.
            --owner.pageNo;
        }
    }

    @Override
    public void onResponse(ReturnData<List<PayOrderDetail>> response) {
        owner.netFrame.dismissLoading();
        if (DataCheckUtil.checkData(owner.getActivity(), response, owner
                .netFrame, owner.pageNo)) {
            List<PayOrderDetail> data = response.getData();

            if (data != null) {

                // Pages are appended, never replaced, so items must be cleared before page 1 is
                // requested again.
                owner.items.addAll(data);
            }
            owner.adapter.notifyDataSetChanged();
        }
        // Runs whether or not checkData accepts the response, so the pull indicator stops in every
        // case.
        owner.listView.onRefreshComplete();
    }
}
