/*
 * Ends loading on the task screen from messages. A what of 1 shows the no-data toast and then
 * finishes loading, 2 only finishes loading, and other codes are ignored.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;

class TaskHandler extends Handler {

  final TaskActivity activity;

  TaskHandler(TaskActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.showToast(activity.getResources().getString(R.string.video_no_data));
        activity.loadingFinished();
        break;
      case 2:
        activity.loadingFinished();
        break;
      default:
        break;
    }
  }
}
