/*
 * Runs one tick of FindPasswordActivity's resend countdown. Each run lowers countdownSeconds,
 * shows the new value and reposts the activity's countdownRunnable one second later. Once the
 * count drops below zero, it hides the timer and shows the get-code view again.
 */
package com.zentavex.study.activity.login;

import android.os.Handler;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class FindPasswordCountdownTask implements Runnable {
    
    
    final FindPasswordActivity activity;
    
    FindPasswordCountdownTask(FindPasswordActivity activity){
        this.activity = activity;
        
    }
    
    
    @Override
    public void run() {
        activity.countdownSeconds--;
        // After SendCodeCallback sets 60 and displays 60, the ticks show 59 down to 0, and the run
        // that reaches -1 ends the loop.
        if (activity.countdownSeconds >= 0) {
            String showText = String.format(activity.getResources().getString(R.string.time), activity.countdownSeconds);
            activity.timeView.setText(showText);
            new Handler().postDelayed(activity.countdownRunnable, 1000);
        } else {
            activity.timeView.setVisibility(View.GONE);
            activity.getCodeView.setVisibility(View.VISIBLE);
        }
        
    }

}
