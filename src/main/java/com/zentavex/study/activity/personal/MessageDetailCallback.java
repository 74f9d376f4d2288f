/*
 * Handles each page of the personal message list for MyMessageDetailActivity. The loading view
 * appears only while the activity's loading flag is set, and the first response clears that flag.
 * A response that passes DataCheckUtil.checkData stores the total. It then clears the list on page
 * 1 or appends the page to it on later pages, and refreshes messageDetailAdapter. A request error
 * shows the load-failed view.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.MessageDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//我的消息请求回调
class MessageDetailCallback implements ResponseCallback<ArrayList<MessageDetail>> {

    final MyMessageDetailActivity activity;

    MessageDetailCallback(final MyMessageDetailActivity activity) {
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
    public void onResponse(ReturnData<ArrayList<MessageDetail>> returnData) {
        activity.pullRefreshList.onRefreshComplete();
        activity.loadingView.dismissLoading();
        activity.loading = false;
        if (DataCheckUtil.checkData(activity.getBaseContext(), returnData, activity.loadingView, activity.pageIndex)) {
            activity.total = returnData.getTotal();
            if (activity.pageIndex == 1) {
                activity.messages.clear();
            }
            if (returnData.getData() != null) {
                // The creation time of the last item on the page becomes lastTime.
                // MyMessageRefreshListener passes this value to requestMessages when it asks for
                // the next page.
                activity.lastTime = returnData.getData().get(returnData.getData().size() - 1).getMessage().getCreate_time() + "";
                activity.messages.addAll(returnData.getData());
            }
            activity.messageDetailAdapter.notifyDataSetChanged();
        }
    }
}
