/*
 * Drives BuyRecordFragment's paged loading. onStart shows the full-screen loader only for the
 * first page; onResponse hides it, ends the load-more footer, stores the server total and appends
 * the records once DataCheckUtil accepts the data.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserCourseDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class CoinsDetailCallback implements ResponseCallback<ArrayList<UserCourseDetail>> {
    final BuyRecordFragment fragment;

    CoinsDetailCallback(BuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        if (fragment.pageNumber == 1) {
            fragment.netFrame.showLoading();
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        fragment.showToast(fragment.getResources().getString(R.string.loading_fail));
        // A failure on page 1 shows the fail view. A later page decrements pageNumber, so failing
        // on page 2 returns it to 1 and the next load-more asks for page 2 again.
        if (fragment.pageNumber == 1) {
            fragment.netFrame.dismissLoading();
            fragment.netFrame.showLoadFail(0);
        } else {
            fragment.pageNumber--;
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<UserCourseDetail>> data) {
        if (fragment.pageNumber == 1) fragment.netFrame.dismissLoading();
        fragment.loadingFinished();
        if (DataCheckUtil.checkData(fragment.getActivity(), data, fragment.netFrame, fragment.pageNumber)) {
            ArrayList<UserCourseDetail> detailArrayList = data.getData();
            fragment.total = data.getTotal();

            fragment.addDetails(detailArrayList);
        }
    }
}
