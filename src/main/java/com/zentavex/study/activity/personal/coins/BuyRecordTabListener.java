/*
 * Keeps CoinBuyRecordActivity's two-page pager in step with its tab radio group. The video tab
 * selects page 0 and any other checked id selects page 1, with setCurrentItem called only when the
 * pager is on the other page.
 */
package com.zentavex.study.activity.personal.coins;

import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;

class BuyRecordTabListener implements RadioGroup.OnCheckedChangeListener {
    final CoinBuyRecordActivity activity;

    BuyRecordTabListener(CoinBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.collection_video_tab) {
            if (activity .viewPager.getCurrentItem() == 1) activity .viewPager.setCurrentItem(0);
        } else {
            if (activity .viewPager.getCurrentItem() == 0) activity .viewPager.setCurrentItem(1);
        }
    }
}
