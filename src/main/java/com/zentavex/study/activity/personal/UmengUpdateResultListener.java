/*
 * Reports the result of an update check on the settings screen. Status 0 opens the library's
 * update dialog with the returned info, while statuses 1 and 3 show short toasts. Any other status
 * is ignored, so the user gets no feedback in that case.
 */
package com.zentavex.study.activity.personal;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateResultListener implements UmengUpdateListener {

  final SettingActivity activity;

  UmengUpdateResultListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
    switch (updateStatus) {
      case 0: // has update
        UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
        break;
      case 1: // has no update
        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        break;
      case 3: // time out
        Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
