/*
 * Runs one tick of SignInActivity's code-resend countdown. Each run lowers countdown, shows it and
 * reposts the activity's shared countdownTask after one second. When the value falls below zero,
 * it hides the timer and restores the get-code link.
 */
package com.zentavex.study.activity.login;

import android.os.Handler;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class SignInCountdownTask implements Runnable {
    
    final SignInActivity activity;
    
    SignInCountdownTask(SignInActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.countdown--;
        // Starting from the 60 set by RegisterCodeCallback, the ticks show 59 to 0, and the run
        // that reaches -1 stops.
        if (activity.countdown >= 0) {
            String showText = String.format(activity.getResources().getString(R.string.time), activity.countdown);
            activity.countdownText.setText(showText);
            new Handler().postDelayed(activity.countdownTask, 1000);
        } else {
            activity.countdownText.setVisibility(View.GONE);
            activity.getCodeText.setVisibility(View.VISIBLE);
        }
        
    }

}
