package com.zentavex.study.activity.search;

/**
 * Steps the search progress bar while the search runs; it stops once searchState is -1 (search
 * ended) or the bar is almost full.
 */
class SearchRunnable implements Runnable {

    final PicSearchActivity activity;

    SearchRunnable(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reposts itself every 50 ms, so from 0 the bar reaches 99 after 99 steps, about 4.95
        // seconds.
        if (activity.searchState >= 0 && activity.searchState < 99) {
            activity.searchState++;
            activity.progressBar.setProgress(activity.searchState);
            activity.progressBar.postDelayed(this, 50);
        }
    }
}
