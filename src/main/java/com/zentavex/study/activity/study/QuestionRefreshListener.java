/*
 * Drives paging for question search: pulling down reloads page 1, and pulling up asks for the next
 * page of ten.
 */
package com.zentavex.study.activity.study;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2{
    final SearchQuestionFragment fragment;

    QuestionRefreshListener(SearchQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.pageIndex = 1;
        fragment.taskGetSearchData(fragment.keyword, fragment.pageIndex, 10);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // More pages exist while totalCount exceeds the rows already requested. With 25 results,
        // page 2 moves on to page 3, but page 3 stops because 25 is not above 30, and the no-data
        // message closes the refresh instead.
        if (fragment.totalCount > fragment.pageIndex * 10) {
            fragment.pageIndex++;
            fragment.taskGetSearchData(fragment.keyword, fragment.pageIndex, 10);
        } else {
            fragment.messageHandler.sendEmptyMessage(SearchQuestionFragment.MSG_NO_DATA);
        }
    }
}
