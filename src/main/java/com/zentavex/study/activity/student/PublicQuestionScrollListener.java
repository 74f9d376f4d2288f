package com.zentavex.study.activity.student;

import android.widget.AbsListView;

class PublicQuestionScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PublicQuestionFragment fragment;

    PublicQuestionScrollListener(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The values 0, 1 and 2 are SCROLL_STATE_IDLE, TOUCH_SCROLL and FLING. The badge is
            // shown when scrolling stops and hidden while scrolling.
            case 0:
                fragment.rankingLayout.startAnimation(fragment.showAnim);
                // 0 is View.VISIBLE and 8 is View.GONE.
                fragment.rankingLayout.setVisibility(0);
                break;
            case 1:
                fragment.rankingLayout.startAnimation(fragment.fadeInAnim);
                fragment.rankingLayout.setVisibility(8);
				break;
            case 2:
                fragment.rankingLayout.startAnimation(fragment.fadeInAnim);
                fragment.rankingLayout.setVisibility(8);
				break;
        }
    }
}
