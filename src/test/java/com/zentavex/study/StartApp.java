package com.zentavex.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zentavex.study.activity.main.StartActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start example of the README (not one of the tests): starts the backend replacement, launches StartActivity,
 * runs its splash delay and prints the screen it leads to with the texts it shows.
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void startTheApp() throws Exception {
        StartActivity splash = start(StartActivity.class);
        System.out.println("Server: " + System.getProperty("studyapp.api"));
        System.out.println("Screen: StartActivity " + texts(splash));
        // Advances the looper clock by 2600 ms so the splash's delayed start fires. The code
        // assumes the splash started something by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = start(type, intent);
        settle();
        System.out.println("Screen: " + type.getSimpleName() + " " + texts(screen));
    }
}
