/*
 * Requests the next page of ten orders while the server total is larger than the pages loaded so
 * far; otherwise it tells the handler to end loading.
 */
package com.zentavex.study.activity.personal;

class LoadMoreRunnable implements Runnable {

    final MallRecordActivity activity;

    LoadMoreRunnable(final MallRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.total > activity.currentPage * 10) {
            activity.currentPage++;
            activity.AsynGainData();
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
