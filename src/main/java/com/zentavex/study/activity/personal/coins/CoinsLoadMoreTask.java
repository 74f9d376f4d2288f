/*
 * Fetches BuyRecordFragment's next ten-record page only while total exceeds pageNumber*10. For
 * example, total 10 on page 1 is not greater than 10, so MSG_LOAD_DONE is sent instead.
 */
package com.zentavex.study.activity.personal.coins;

class CoinsLoadMoreTask implements Runnable {
    final BuyRecordFragment fragment;

    CoinsLoadMoreTask(BuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.total > fragment.pageNumber * 10) {
            fragment.pageNumber++;
            fragment.AsynGainData();
        } else {
            fragment.handler.sendEmptyMessage(BuyRecordFragment.MSG_LOAD_DONE);
        }
    }
}
