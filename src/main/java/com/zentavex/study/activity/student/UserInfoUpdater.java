/*
 * Calls updateUserInfo on StudentFragment's feedback agent; StudentFragment runs it on a new
 * thread during setup.
 */
package com.zentavex.study.activity.student;

class UserInfoUpdater implements Runnable{
    final StudentFragment fragment;

    UserInfoUpdater(StudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.feedbackAgent.updateUserInfo();
    }
}
