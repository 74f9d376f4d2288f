/*
 * Handles the pay button's order request. It shows the loading dialog during the request and
 * dismisses it on error or response. When the response passes checkData and contains a
 * CourseOrderDetail, it opens CourseDetailActivity with that order, the order's status id as
 * "TYPE" and a title string resource.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.study.CourseDetailActivity;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.model.CourseOrderDetailAll;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

/**
 * Opens the course's order in CourseDetailActivity (extras as from the order list), where it is paid.
 */
class LessonOrderCallback implements ResponseCallback<CourseOrderDetailAll> {
    final LessonRecordDetailActivity activity;

    LessonOrderCallback(LessonRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<CourseOrderDetailAll> data) {
        activity.loadingDialog.dismiss();
        // && stops at the first false test, so getData() is read only after checkData passes. A
        // response without an order detail opens nothing.
        if (DataCheckUtil.checkData(activity, data) && data.getData().getCourseOrderDetail() != null) {
            CourseOrderDetail order = data.getData().getCourseOrderDetail();
            Intent intent = new Intent(activity, CourseDetailActivity.class);
            intent.putExtra("CourseOrderDetail", order);
            // The status id is read without a null check on getStatus().
            intent.putExtra("TYPE", order.getStatus().getId());
            // Passes the resource id of the title string, not the text itself.
            intent.putExtra("TITLE_ID", R.string.workroom_order);
            activity.startActivity(intent);
        }
    }
}
