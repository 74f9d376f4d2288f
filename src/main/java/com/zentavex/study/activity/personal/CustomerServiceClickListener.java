/*
 * Handles the customer service screen's button: when the screen was opened from the main source it
 * starts MainActivity, and otherwise it just closes the screen.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.main.MainActivity;

class CustomerServiceClickListener implements View.OnClickListener {

    final CustomerServiceActivity activity;

    CustomerServiceClickListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.source == CustomerServiceActivity.SOURCE_MAIN) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } else {
            // Only this branch finishes the activity; the main-source branch leaves it on the back
            // stack.
            activity.finish();
        }
    }
}
