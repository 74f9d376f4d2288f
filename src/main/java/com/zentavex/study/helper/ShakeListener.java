package com.zentavex.study.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zentavex.study.activity.home.HomeFragment;

/**
 * Shake-to-sign-in of the home tab: a strong shake calls fragment.attendance(2).
 */
public class ShakeListener implements SensorEventListener {

    /** Acceleration (m/s^2) on one axis that counts as a shake. */
    private static final float THRESHOLD = 17f;
    /** Shakes closer than this (ms) count once. */
    private static final long INTERVAL = 2000;

    private final Context context;
    private final HomeFragment fragment;
    private long lastShake;

    public ShakeListener(Context context, HomeFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event with a null sensor is still handled; events from other sensor types are
        // ignored.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float[] v = event.values;
        // Gravity alone gives about 9.8 on one axis, below 17, so only a sharp jerk on some axis
        // passes.
        if (Math.abs(v[0]) > THRESHOLD || Math.abs(v[1]) > THRESHOLD || Math.abs(v[2]) > THRESHOLD) {
            long now = System.currentTimeMillis();
            // lastShake starts at 0, so the first shake always fires. A shake ignored inside the
            // 2000 ms window does not extend it.
            if (now - lastShake > INTERVAL) {
                lastShake = now;
                fragment.attendance(2);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
