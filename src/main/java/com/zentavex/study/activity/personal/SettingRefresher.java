/*
 * Calls updateUserInfo on the settings screen's feedback agent, on whatever thread runs it.
 */
package com.zentavex.study.activity.personal;

class SettingRefresher implements Runnable {

  final SettingActivity activity;

  SettingRefresher(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    //更新反馈用户信息
    activity.feedbackAgent.updateUserInfo();
  }
}
