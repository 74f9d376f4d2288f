/*
 * Handles each page of the zentavexMessages list for MyMessageDetailActivity. The loading view
 * appears only while the loading flag is set, and the first response clears that flag. A response
 * that passes DataCheckUtil.checkData stores the total and clears the list on page 1. It then
 * appends the page and refreshes zentavexMessageAdapter. A request error shows the load-failed
 * view.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ZentavexMessageDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//消息请求回调
class ZentavexMessageCallback implements ResponseCallback<ArrayList<ZentavexMessageDetail>> {

    final MyMessageDetailActivity activity;

    ZentavexMessageCallback(final MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskId) {
        if (activity.loading) {
            activity.loadingView.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingView.dismissLoading();
        activity.loadingView.showLoadFail(0);

    }

    @Override
    public void onResponse(ReturnData<ArrayList<ZentavexMessageDetail>> returnData) {
        activity.pullRefreshList.onRefreshComplete();
        activity.loadingView.dismissLoading();
        activity.loading = false;
        if (DataCheckUtil.checkData(activity.getBaseContext(), returnData, activity.loadingView, activity.pageIndex)) {
            activity.total = returnData.getTotal();
            if (activity.pageIndex == 1) {
                activity.zentavexMessages.clear();
            }
            if ((returnData.getData()) != null) {
                // The creation time of the last item on the page becomes lastTime.
                // MyMessageRefreshListener passes this value to requestZentavexMessages when it
                // asks for the next page.
                activity.lastTime = returnData.getData().get(returnData.getData().size() - 1).getZentavexMessage().getCreate_time() + "";
                activity.zentavexMessages.addAll(returnData.getData());
            }

            activity.zentavexMessageAdapter.notifyDataSetChanged();
        }
    }
}
