/*
 * Routes clicks on the home screen's pay, attendance and message views by view id. Pay opens the
 * coins screen, and either attendance view calls the fragment's attendance(1). Each of the three
 * message views logs an event and opens the messages screen, or the login screen when no user is
 * logged in. Clicks on any other id do nothing.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.PersonalFragment;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.helper.AnalyticsUtil;

class HomeButtonClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeButtonClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 充值
            case R.id.home_pay:
                fragment.startActivity(new Intent(fragment.getActivity(), MyCoinsActivity.class));
                break;
            case R.id.home_attendance_pic: // 考勤
            case R.id.home_attendance:
                // The picture and the label of the attendance entry share this one action; the
                // argument 1 is passed through unchanged.
                fragment.attendance(1);
                break;
            case R.id.home_message_pic: //我的消息
            case R.id.home_message_layout:
            case R.id.home_message_pic2:
                AnalyticsUtil.onEvent(fragment.getActivity(), "event_my_message");
                // Login state is read from preferences at click time, so a login finished
                // elsewhere takes effect on the next click without rebinding.
                if (fragment.prefs.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                    fragment.startActivity(new Intent(fragment.getActivity(), MyMessageActivity.class));
                } else {
                    // Started from the activity with REQUEST_CODE_MESSAGE, so the activity's
                    // onActivityResult receives the login result, not the fragment's.
                    fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), PersonalFragment.REQUEST_CODE_MESSAGE);
                }
                break;
        }
    }
}
