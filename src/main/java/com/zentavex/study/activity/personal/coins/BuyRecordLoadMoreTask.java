/*
 * Decides on load-more whether another ten-record page exists. With total 25 on page 2, 25 > 20
 * fetches page 3; on page 3, 25 > 30 fails and MSG_LOAD_DONE closes the footer.
 */
package com.zentavex.study.activity.personal.coins;

class BuyRecordLoadMoreTask implements Runnable {
    final VideoBuyRecordFragment fragment;

    BuyRecordLoadMoreTask(VideoBuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.total > fragment.page * 10) {
            fragment.page++;
            fragment.AsynGainData();
        } else {
            fragment.handler.sendEmptyMessage(VideoBuyRecordFragment.MSG_LOAD_DONE);
        }
    }
}
