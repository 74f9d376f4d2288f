/*
 * Send-button handler for AskEditActivity. It logs the analytics event on every click. A
 * logged-out user goes to LoginActivity, and empty text with no image shows a toast. Only a
 * logged-in user with text or an image reaches submit.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.search.PicSearchActivity;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.mycamera.MyCameraActivity;

class SendClickListener implements android.view.View.OnClickListener {
    final AskEditActivity activity;

    SendClickListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        String goForStu = intent.getStringExtra("GoForStu");
        // Unless launched with GoForStu equal to "goStu", the search and camera screens are closed
        // through their static instances, where they exist, when a logged-in user sends content.
        if ((intent != null) && (goForStu != null) && (goForStu.equals("goStu"))) {

        } else if (activity.application.getShareBooleanValues(PrefKeys.isLogin)
                && ((activity.contentEdit.getText().toString().length() > 0) || activity.hasImage)) {
            if (PicSearchActivity.instance != null) PicSearchActivity.instance.finish();
            if (MyCameraActivity.instance != null) MyCameraActivity.instance.finish();
        }
        // Logged before the login check, so clicks from logged-out users are counted too.
        AnalyticsUtil.onEvent(activity, "event_answer_question_ask_question_send");
        if (!activity.application.getShareBooleanValues(PrefKeys.isLogin)) {
            intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if ((activity.contentEdit.getText().toString().length() <= 0) && (!activity.hasImage)) {
            // Shown when the text is empty and no image is attached.
            activity.showToast(activity.getResources().getString(
                    R.string.ask_send_data_no));
        } else {
            // Reached only when logged in and with text or an image attached.
            activity.submit();
        }
    }
}
