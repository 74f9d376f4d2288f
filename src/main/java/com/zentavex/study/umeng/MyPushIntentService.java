/*
 * Turns a start intent that carries a title extra into a notification that opens StartActivity,
 * then stops itself for that start. An intent without a title shows nothing but still ends its
 * start.
 */
package com.zentavex.study.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.main.StartActivity;

/**
 * Service that the push agent hands messages to (PushAgent.setPushIntentServiceClass). It also
 * shows the daily study reminder scheduled by CommonUtil.addRemind: an intent with a title
 * becomes a notification that opens the app.
 */
public class MyPushIntentService extends Service {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    private static final int NOTIFICATION_ID = 1;
    /** PendingIntent.FLAG_IMMUTABLE (API 23; required from API 31). */
    private static final int FLAG_IMMUTABLE = 0x04000000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled like one without a title.
        String title = intent != null ? intent.getStringExtra(EXTRA_TITLE) : null;
        if (title != null) {
            Intent open = new Intent(this, StartActivity.class);
            // Required because the activity is started from the notification, outside any
            // activity's task.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take the
            // new intent's extras; the immutable flag is passed as its raw value.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id means a newer reminder replaces one still on screen instead of adding a
            // second.
            manager.notify(NOTIFICATION_ID, notification);
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // starts are each handled.
        stopSelf(startId);
        // Each start finishes its work within this call, so the service is not restarted after
        // being killed.
        return START_NOT_STICKY;
    }
}
