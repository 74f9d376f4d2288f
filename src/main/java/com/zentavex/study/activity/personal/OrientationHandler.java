/*
 * Maps the orientation angles in SensorController messages to a requested screen orientation for
 * the video detail screen and updates the controller's flags to match.
 */
package com.zentavex.study.activity.personal;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.zentavex.study.helper.SensorController;

class OrientationHandler extends Handler {

    final CollectionVideoDetailActivity activity;

    OrientationHandler(CollectionVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SensorController.MSG_ORIENTATION:
                int direction = msg.arg1;
                // Angles between 45 and 135, such as 90, request reverse landscape, set the
                // reverse flag and clear the sensor and stretch flags.
                if (direction > 45 && direction < 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    activity.sensorController.setReverse_flag(true);
                    activity.sensorController.setSensor_flag(false);
                    activity.sensorController.setStretch_flag(false);
                } else if (direction > 135 && direction < 225) {
                    // orientation left unchanged
                } else if (direction > 225 && direction < 315) {
                    // Angles between 225 and 315, such as 270, request normal landscape with all
                    // three flags cleared.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.sensorController.setSensor_flag(false);
                    activity.sensorController.setStretch_flag(false);
                    activity.sensorController.setReverse_flag(false);
                } else if ((direction > 315 && direction < 360) || (direction > 0 && direction < 45)) {
                    // Angles near upright, above 315 or below 45, request portrait and set the
                    // sensor and stretch flags.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.sensorController.setSensor_flag(true);
                    activity.sensorController.setStretch_flag(true);
                    activity.sensorController.setReverse_flag(false);
                }
                // The bounds are strict, so exactly 0, 45, 135, 225 or 315 matches no branch and
                // the orientation stays as it is.
                break;
        }
    }

}
