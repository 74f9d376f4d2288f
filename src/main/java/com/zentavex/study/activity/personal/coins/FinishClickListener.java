/*
 * Finishes the MyCoinsActivity it was built with, on any click; it serves as that title bar's back
 * button.
 */
package com.zentavex.study.activity.personal.coins;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
     final MyCoinsActivity activity;

      FinishClickListener(MyCoinsActivity myCoinsActivity) {
        activity = myCoinsActivity;
      }

      @Override
      public void onClick(View view) {
        activity.finish();
      }
    }
