/*
 * Handles both pull gestures of the public question list. Pulling down reloads the first page and
 * the statistics; pulling up loads the page after the last shown question.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublicQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PublicQuestionFragment fragment;

    PublicQuestionRefreshListener(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.rankingLayout.startAnimation(fragment.showAnim);
        fragment.lastCreateTime = 0;
        fragment.loadAskDetails();
        fragment.loadAskStat();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.rankingLayout.startAnimation(fragment.hideAnim);
        if (fragment.askDetails.isEmpty()) {
            fragment.lastCreateTime = 0;
        } else {
            // The cursor becomes the create time of the last row; for example, a last question
            // created at 1500 sends createTime 1500. An empty list falls back to 0, which loads
            // the first page.
            fragment.lastCreateTime = fragment.askDetails.get(fragment.askDetails.size() - 1).getAsk().getCreate_time();
        }
        fragment.loadAskDetails();
    }
}
