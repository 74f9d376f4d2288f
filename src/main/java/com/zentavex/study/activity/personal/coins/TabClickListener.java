/*
 * A single click handler for several views of MyCoinsActivity, dispatched by view id. It reads the
 * activity's app, headerLayout and recordPager fields directly.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.personal.BuyZentavexActivity;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.helper.AnalyticsUtil;

class TabClickListener implements View.OnClickListener {
     final MyCoinsActivity activity;

      TabClickListener(MyCoinsActivity myCoinsActivity) {
        activity = myCoinsActivity;
      }

      @Override
      public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycoins_top_head_layout:
                // Stores false so initViews skips the prompt on later visits, and hides the header
                // right away.
                activity.app.setShareValues(PrefKeys.SHOW_PAY_COINS_PROMPT, false);
                activity.headerLayout.setVisibility(View.GONE);
                break;

            case R.id.pay_coins_tv:
                // Logs an analytics event before the purchase screen is opened.
                AnalyticsUtil.onEvent(activity, "event_kubi_buy");
                // Request code 1 is the one MyCoinsActivity.onActivityResult uses to refresh the
                // balance.
                activity.startActivityForResult(new Intent(activity, BuyZentavexActivity.class), 1);
                break;
            case R.id.exchange_mall_tv:
                activity.startActivity(new Intent(activity,MallActivity.class));
                break;
            case R.id.consume_record_layout:
                // Page 0 is the consume record and page 1 the pay record, matching the order of
                // pageFragments; the pager's page-change listener then recolors the tab headers.
                activity.recordPager.setCurrentItem(0, true);
                break;
            case R.id.pay_record_layout:
                activity.recordPager.setCurrentItem(1, true);
                break;
            default:
                break;

        }
      }
 }
