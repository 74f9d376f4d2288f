/*
 * Handles the answer-list response for AskDetailActivity by writing straight into the activity's
 * fields. A first page (pageCursor 0) clears the existing answers before new items are appended.
 * Whether any answers remain decides whether the answer header or the question header is shown.
 * Both the success and error paths end by calling updateAnswerViews.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class AnswerListCallback implements ResponseCallback<List<AnswerDetail>> {
    final AskDetailActivity activity;

    AnswerListCallback(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.networkFrame.showLoadFail(0);
        activity.loadingDialog.dismiss();
        // Counts failures. Starting from -1, a first failure makes 0 and only completes the
        // refresh; a second makes 1, resets the count to -1 and shows the toast.
        activity.pendingIndex += 1;
        if (activity.pendingIndex < 1) {
            activity.listView.onRefreshComplete();
        } else {
            activity.pendingIndex = -1;
            activity.showToast(activity.getString(R.string.gain_fail));
        }
        activity.updateAnswerViews();
    }

    @Override
    public void onResponse(ReturnData<List<AnswerDetail>> data) {
        activity.loadingDialog.dismiss();
        // The clear happens before checkData, so a failed first page still leaves the list empty.
        if (activity.pageCursor == 0) {
            activity.answers.clear();
            activity.answerAdapter.notifyDataSetChanged();
        }
        if (DataCheckUtil.checkData(activity, data, activity.networkFrame,
                activity.pageCursor)) {
            List<AnswerDetail> items = data.getData();
            if (items != null) {
                activity.answers.addAll(items);
            }
            // Passes the question's create time on each response so row timestamps are measured
            // against it.
            activity.answerAdapter.setPdate(activity.askCreateTime);
            activity.answerAdapter.notifyDataSetChanged();
            activity.setAnswerCount(data.getTotal());
        }
        // This runs even when checkData fails, so the header choice always matches the list as it
        // now stands.
        if (activity.answers.size() == 0) {
            activity.headerView.setVisibility(View.GONE);
            activity.askHeadLayout.setVisibility(View.VISIBLE);
        } else {
            activity.headerView.setVisibility(View.VISIBLE);
            activity.askHeadLayout.setVisibility(View.GONE);
        }
        activity.networkFrame.dismissLoading();
        activity.listView.onRefreshComplete();
        activity.updateAnswerViews();
    }
}
