package com.zentavex.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StudyServer;

/**
 * Runs the real screens in Robolectric against the backend replacement (stubs/server), which is started once per
 * Robolectric sandbox before ApiUrls is loaded, so every request of the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /**
     * Static, so it outlives a single test: the server is started on the first test and reused by
     * the later tests in the same sandbox.
     */
    protected static StudyServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StudyServer.start();
        }
    }

    /** Idles the main looper until the condition holds (requests answer on worker threads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 000 ms from now. The check runs after each idle, so a condition met
        // on the last pass still counts.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Replies from worker threads are posted to the main looper and only run when it
            // idles, so idling comes before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the requests in flight come back. */
    protected static void settle() throws Exception {
        // 25 rounds of 20 ms gives about half a second for replies. The final idle runs whatever
        // was posted during the last sleep.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity that the given one asked for last, as the system would (an activity-alias starts its target). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityInfo info = intent == null ? null : intent.resolveActivityInfo(from.getPackageManager(), 0);
        // An activity-alias resolves with targetActivity set to the real class, and a plain
        // activity with only its name. A missing intent also fails here.
        if (info == null || !expected.getName().equals(info.targetActivity != null ? info.targetActivity : info.name)) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        // The intent is reused so the extras the caller set reach the new activity.
        return (T) start(expected, intent);
    }

    /** Logs in on the real login screen (as after the splash, From=1) and returns the MainActivity it opens. */
    protected static MainActivity login(String phone, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_passwd)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peek leaves the intent queued, so next() can still take it.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
    }

    /** Every visible text of the activity's window, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Pulls the list down (reload) or up (next page) as the user's gesture would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(PullToRefreshListView list, boolean down) throws Exception {
        // The listener is read from this private field, so the pull only works if the list was
        // given an OnRefreshListener2.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
        if (down) listener.onPullDownToRefresh(list);
        else listener.onPullUpToRefresh(list);
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews and are listed too. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
