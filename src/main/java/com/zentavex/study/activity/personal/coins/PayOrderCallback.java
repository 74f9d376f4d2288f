/*
 * Reports one pay-order request to PayRecordFragment. Page 1 shows the full loader at start, the
 * pull-to-refresh indicator is closed on success and on failure, and DataCheckUtil decides whether
 * the page is used.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.PayOrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * Handles one page of pay orders for PayRecordFragment, appending each page to items.
 */
class PayOrderCallback implements ResponseCallback<List<PayOrderDetail>> {
    final PayRecordFragment fragment;

    PayOrderCallback(PayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        if (fragment.page == 1)
            fragment.netFrame.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.listView.onRefreshComplete();
        fragment.showToast(fragment.getResources().getString(R.string.loading_fail));
        // Page 1 keeps the fail view. A later page rolls back, so if page 2 fails the counter
        // returns to 1 and the next pull-up retries page 2.
        if (fragment.page == 1) {
            fragment.netFrame.showLoadFail(0);
        } else {
            fragment.page--;
        }
    }

    @Override
    public void onResponse(ReturnData<List<PayOrderDetail>> data) {
        // The loader is dismissed on every response, not only for page 1.
        fragment.netFrame.dismissLoading();
        fragment.listView.onRefreshComplete();
        if (DataCheckUtil.checkData(fragment.getActivity(), data, fragment.netFrame, fragment.page)) {
            List<PayOrderDetail> detailArrayList = data.getData();
            // Total from this response controls whether PayRecordRefreshListener fetches another
            // page.
            fragment.total = data.getTotal();
            // A null data list adds nothing, but the adapter is still notified.
            if (detailArrayList != null)
                fragment.items.addAll(detailArrayList);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.onRefreshComplete();
    }
}
