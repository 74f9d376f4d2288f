/*
 * Drives the settings screen through a logout request. The loading dialog opens when the request
 * starts and is dismissed on every outcome. A 200 code clears the local user, hides the logout
 * row, opens the login screen, sets MainActivity's flag and finishes the settings screen.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class LogoutCallback implements ResponseCallback<String> {

  final SettingActivity activity;

  LogoutCallback(SettingActivity activity) {
    this.activity = activity;
  }

  /**
   * initLoadingDialog is called before loadingDialog is touched, so the dismiss calls below act on
   * the dialog set up here.
   */
  @Override public void onStart(String identifier) {
    activity.initLoadingDialog();
    activity.loadingDialog.show();
  }

  /**
   * A network failure only closes the dialog; no message is shown to the user.
   */
  @Override public void onErrorResponse(HttpException e) {
    activity.loadingDialog.dismiss();
  }

  @Override public void onResponse(ReturnData<String> result) {
    if (result.getCode() == 200) {
      activity.loadingDialog.dismiss();
      activity.clearLocalUserInfo();
      activity.logoutView.setVisibility(View.GONE);
      Intent intent = new Intent(activity, LoginActivity.class);
      intent.putExtra("From", 1);
      activity.startActivity(intent);
      MainActivity.returnToHome = true;
      activity.finish();
    } else {
      // On a non-200 code the loading dialog closes and the message is shown.
      activity.loadingDialog.dismiss();
      activity.showToast(result.getMsg());
    }
  }
}
