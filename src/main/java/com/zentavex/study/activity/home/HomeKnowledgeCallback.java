/*
 * Receives the knowledge-list reply for the home fragment, updating its loading view and ending
 * pull-to-refresh on every outcome. A reply that passes DataCheckUtil.checkData stores the total
 * and hands the list to handleKnowledgeData. After an error and after a reply alike, the fall ad
 * is shown whenever a fall-ad link is stored.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class HomeKnowledgeCallback implements ResponseCallback<ArrayList<KnowledgeDetail>> {
    final HomeFragment fragment;

    HomeKnowledgeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String progress) {
        fragment.netFrameLayout.showLoading();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        fragment.refreshScrollView.onRefreshComplete();
        fragment.netFrameLayout.showLoadFail(0);
        // The ad still appears after a failed load; the only condition is a non-empty stored link.
        if (fragment.app.getShareValues(PrefKeys.FALL_AD_LINK).length() > 0) {
            fragment.showFallAd();
        }
    }

    @Override
    public void onResponse(ReturnData<ArrayList<KnowledgeDetail>> object) {
        fragment.refreshScrollView.onRefreshComplete();
        fragment.netFrameLayout.dismissLoading();
        if (DataCheckUtil.checkData(fragment.getActivity(), object, fragment.netFrameLayout,
                1)) {
            fragment.total = object.getTotal();
            fragment.handleKnowledgeData(object);
        }
        if (fragment.app.getShareValues(PrefKeys.FALL_AD_LINK).length() > 0) {
            fragment.showFallAd();
        }
    }
}
