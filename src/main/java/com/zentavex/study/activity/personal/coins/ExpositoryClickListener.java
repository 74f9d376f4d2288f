/*
 * Opens CoinsExpositoryActivity from the MyCoinsActivity it was built with. MyCoinsActivity
 * attaches it to the right image of its title bar.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.view.View;

class ExpositoryClickListener implements View.OnClickListener {
     final MyCoinsActivity activity;

      ExpositoryClickListener(MyCoinsActivity myCoinsActivity) {
        activity = myCoinsActivity;
      }

      @Override
      public void onClick(View view) {
        activity.startActivity(new Intent(activity, CoinsExpositoryActivity.class));
      }
    }
