/*
 * Calls updateUserInfo on the fragment's feedback agent; onCreateView runs it on a new thread.
 */
package com.zentavex.study.activity.personal;

class PersonalFragmentRefresher implements Runnable {

  final PersonalFragment fragment;

  PersonalFragmentRefresher(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    //更新反馈用户信息
    fragment.feedbackAgent.updateUserInfo();
  }
}
