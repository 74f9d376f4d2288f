/*
 * Shows the ranking badge with an animation when the public question list comes to rest, and hides
 * it while the list is dragged or flung.
 */
package com.zentavex.study.activity.student;

import android.view.View;
import android.widget.AbsListView;

class PublicQuestionScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PublicQuestionFragment fragment;

    PublicQuestionScrollListener(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing happens on each scroll step; only changes of scroll state matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The badge is shown when scrolling stops and hidden while scrolling.
            case SCROLL_STATE_IDLE:
                fragment.rankingLayout.startAnimation(fragment.showAnim);
                fragment.rankingLayout.setVisibility(View.VISIBLE);
                break;
            // Dragging and flinging both run the fade animation and hide the badge, so it cannot
            // be tapped while the list moves.
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.rankingLayout.startAnimation(fragment.fadeInAnim);
                fragment.rankingLayout.setVisibility(View.GONE);
				break;
            case SCROLL_STATE_FLING:
                fragment.rankingLayout.startAnimation(fragment.fadeInAnim);
                fragment.rankingLayout.setVisibility(View.GONE);
				break;
        }
    }
}
