/*
 * Relays the photo search request's lifecycle to PicSearchActivity. Start shows the searching
 * state. Error and response each do their own handling, then restore the bottom layout and the
 * title bar's right view that showSearching hid.
 */
package com.zentavex.study.activity.search;

import android.view.View;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class PicSearchCallback implements ResponseCallback<ArrayList<QuestionDetail>> {

    final PicSearchActivity activity;

    PicSearchCallback(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String rspString) {
        activity.showSearching();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        // Null makes showSearchFailed use its default failure text.
        activity.showSearchFailed(null);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.titleBar.setRightVisibit(1);
    }

    @Override
    public void onResponse(ReturnData<ArrayList<QuestionDetail>> response) {
        // Success and failure codes are both sorted out inside handleResult.
        activity.handleResult(response);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.titleBar.setRightVisibit(1);
    }
}
