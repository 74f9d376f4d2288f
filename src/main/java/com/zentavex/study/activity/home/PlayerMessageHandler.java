/*
 * Handles messages for the video player activity. Code 1 shows a no-data toast and ends the pull
 * refresh, and code 2 only ends it. Orientation messages from SensorController turn the screen to
 * match the rotation angle and set the orientation listener's flags. Any other code locks the
 * video when lockFlag is 1 and the video is not yet locked. The no-argument Handler constructor
 * binds to the creating thread's Looper, so the handler must be built on a thread that has one,
 * normally the main thread.
 */
package com.zentavex.study.activity.home;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.SensorController;

class PlayerMessageHandler extends Handler {

    final HomeVideoTreePlayActivity activity;

    PlayerMessageHandler(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showToast(activity.getResources().getString(R.string.video_no_data));
                activity.pullRefreshView.onRefreshComplete();
                break;
            case 2:
                activity.pullRefreshView.onRefreshComplete();
                break;
            // Angle examples: 90 gives reverse landscape, 180 changes nothing, 270 gives
            // landscape, and 10 or 350 give portrait. The exact values 0, 45, 135, 225, 315 and
            // 360 fall in no range and leave the orientation unchanged.
            case SensorController.MSG_ORIENTATION:
                // arg1 carries the device rotation angle in degrees
                int angle = msg.arg1;
                if (angle > 45 && angle < 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    // Only this branch sets the reverse flag; the landscape and portrait branches
                    // leave it as it stands.
                    activity.orientationListener.setReverse_flag(true);
                    activity.orientationListener.setSensor_flag(false);
                    activity.orientationListener.setStretch_flag(false);
                    break;
                }
                if (angle > 135 && angle < 225) {
                    break;
                }
                if (angle > 225 && angle < 315) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.orientationListener.setSensor_flag(false);
                    activity.orientationListener.setStretch_flag(false);
                    break;
                }
                if (angle > 315 && angle < 360 || angle > 0 && angle < 45) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Portrait switches the sensor and stretch flags back on, after both landscape
                    // branches switched them off.
                    activity.orientationListener.setSensor_flag(true);
                    activity.orientationListener.setStretch_flag(true);
                }
                break;
            default:
                // lockFlag is cleared before lockVideo runs, so each raised flag locks once, and
                // the isLocked check skips a video that is already locked.
                if (activity.lockFlag == 1 && !activity.isLocked) {
                    activity.lockFlag = 0;
                    activity.lockVideo();
                }
                break;
        }
    }

}
