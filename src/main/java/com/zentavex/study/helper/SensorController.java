package com.zentavex.study.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

/**
 * Orientation watcher of the full-screen video players. While sensor_flag is set, the device
 * angle (0-360, 0 = upright portrait) goes to the handler as message 888 (arg1 = degrees).
 * After a manual turn (unregisterSensor) the watcher pauses until the device is held the way the
 * screen shows (stretch_flag: portrait), then resumes.
 */
public class SensorController {

    /**
     * arg1 carries the angle, 0-359.
     */
    public static final int MSG_ORIENTATION = 888;

    private final Activity activity;
    private final Handler handler;
    private SensorManager sensorManager;
    private Sensor sensor;
    private final OrientationListener orientationListener = new OrientationListener();
    private final ResumeListener resumeListener = new ResumeListener();

    /**
     * Starts true so messages flow from the first reading after initSensor.
     */
    private boolean sensor_flag = true;
    /** true while the screen is portrait */
    private boolean stretch_flag = true;
    /** true while the screen is reverse landscape */
    private boolean reverse_flag = false;

    public SensorController(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Starts watching the orientation. */
    public void initSensor() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // With no accelerometer, sensor stays null, register does nothing and no message is
            // ever sent.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        register(orientationListener);
    }

    public void registerAllSensor() {
        register(orientationListener);
        register(resumeListener);
    }

    public void unregisterAllSensor() {
        unregister(orientationListener);
        unregister(resumeListener);
    }

    /** Stops the orientation messages after a manual turn; they resume once the device matches. */
    public void unregisterSensor() {
        unregister(orientationListener);
        register(resumeListener);
    }

    public boolean getStretch_flag() {
        return stretch_flag;
    }

    public void setStretch_flag(boolean stretch_flag) {
        this.stretch_flag = stretch_flag;
    }

    public boolean getReverse_flag() {
        return reverse_flag;
    }

    public void setReverse_flag(boolean reverse_flag) {
        this.reverse_flag = reverse_flag;
    }

    public void setSensor_flag(boolean sensor_flag) {
        this.sensor_flag = sensor_flag;
    }

    private void register(SensorEventListener listener) {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregister(SensorEventListener listener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    /** Device angle from the accelerometer, 0-359, or -1 when the device lies flat. */
    static int degrees(SensorEvent event) {
        // Worked values: values (0, 9.8, 0) give 0. Values (-9.8, 0, 0) give 90. Values (9.8, 0,
        // 0) give 270.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Flat means the sideways pull is under half the pull along z, a tilt under about 26.6
        // degrees. For example, z = 9.8 with x = y = 0 gives -1.
        if ((x * x + y * y) * 4 < z * z) {
            return -1;
        }
        // atan2 spans -180 to 180, so the sum lies between -90 and 270. The loops fold it into
        // 0-359; for example, -90 becomes 270.
        int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
        while (orientation >= 360) orientation -= 360;
        while (orientation < 0) orientation += 360;
        return orientation;
    }

    private class OrientationListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int o = degrees(event);
            // Flat readings (-1) are dropped, and so is everything while sensor_flag is false.
            if (o >= 0 && sensor_flag && handler != null) {
                Message msg = handler.obtainMessage(MSG_ORIENTATION);
                msg.arg1 = o;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private class ResumeListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int o = degrees(event);
            if (o < 0) {
                return;
            }
            // Exactly 45 and 315 count as neither. Landscape is only the band around 270; the band
            // around 90 never matches, and reverse_flag is not read.
            boolean portrait = o > 315 || o < 45;
            boolean landscape = o > 225 && o < 315;
            if ((stretch_flag && portrait) || (!stretch_flag && landscape)) {
                // The flag is set before the orientation listener comes back, so its first reading
                // is not dropped.
                sensor_flag = true;
                unregister(resumeListener);
                register(orientationListener);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
