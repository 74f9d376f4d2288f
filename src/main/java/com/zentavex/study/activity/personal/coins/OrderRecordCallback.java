/*
 * Handles one page of order records for PayRecordFragment. onStart shows the full loader only on
 * page 1, and both a response and a failure end the pull-to-refresh indicator. Accepted pages are
 * appended to the fragment's items, and then the adapter is notified.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class OrderRecordCallback implements ResponseCallback<ArrayList<OrderDetail>> {
    final PayRecordFragment fragment;

    OrderRecordCallback(PayRecordFragment fragment) {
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
        // Page 1 keeps the fail view. A later page is decremented, so if page 3 fails the counter
        // goes back to 2 and the next pull-up asks for page 3 again.
        if (fragment.page == 1) {
            fragment.netFrame.showLoadFail(0);
        } else {
            fragment.page--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<OrderDetail>> data) {
        fragment.netFrame.dismissLoading();
        fragment.listView.onRefreshComplete();
        if (DataCheckUtil.checkData(fragment.getActivity(), data, fragment.netFrame, fragment.page)) {
            ArrayList<OrderDetail> orderHandleArrayList = data.getData();
            // Total from this response controls whether PayRecordRefreshListener fetches another
            // page.
            fragment.total = data.getTotal();
            // A null data list adds nothing, but the adapter is still notified.
            if (orderHandleArrayList != null)
                fragment.items.addAll(orderHandleArrayList);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
