package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.zentavex.study.activity.home.HomeFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.main.StartActivity;
import com.zentavex.study.activity.main.WelcomeActivity;
import com.zentavex.study.activity.personal.PersonalFragment;
import com.zentavex.study.activity.student.StudentFragment;
import com.zentavex.study.activity.study.StudyFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Issue 5: the start of the app, first run and with a saved login. */
public class StartTest extends ScreenTestBase {

    /** Starts the app and runs the splash delay; returns the splash screen, whose next screen is asked for. */
    static StartActivity startApp() {
        StartActivity splash = start(StartActivity.class);
        // The 2.6 s of idle time has to outlast the splash delay; a longer delay leaves the splash
        // unfinished and the assert below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(splash.isFinishing());
        return splash;
    }

    /** A first run: splash, then the guide pages swiped one after another; returns the screen the last one opens. */
    static LoginActivity firstRun() {
        WelcomeActivity welcome = next(startApp(), WelcomeActivity.class);
        int pages = welcome.viewPager.getAdapter().getCount();
        // Page 0 is shown on start and the last page opens the login screen, so only pages 1 to
        // pages-2 are checked to stay open; with 4 pages, that is pages 1 and 2.
        for (int i = 1; i < pages - 1; i++) {
            welcome.viewPager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("guide page " + i, !welcome.isFinishing());
        }
        welcome.viewPager.setCurrentItem(pages - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        LoginActivity login = next(welcome, LoginActivity.class);
        // The guide opens login with From=1; a missing extra reads as 0 and fails here.
        assertEquals(1, login.getIntent().getIntExtra("From", 0));
        return login;
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        LoginActivity login = firstRun();
        assertTrue(texts(login).containsAll(Arrays.asList("注册账号", "游客体验", "忘记密码")));
        // the guide is shown once: the next start goes straight to the login screen
        next(startApp(), LoginActivity.class);
    }

    @Test
    public void savedLoginStartsAtMainWithItsFourTabs() throws Exception {
        firstRun();
        // The main screen this login opened is finished; the saved login alone must carry the next
        // start to a new MainActivity.
        login("13800000001", "123456").finish();
        MainActivity main = next(startApp(), MainActivity.class);
        settle();
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("首页", "学习", "问答", "我的")));

        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        Class<?>[] types = {HomeFragment.class, StudyFragment.class, StudentFragment.class, PersonalFragment.class};
        for (int i = 0; i < types.length; i++) {
            tabs.setCurrentTab(i);
            settle();
            // Each tab's fragment is found by its tab tag; only the current one is resumed and
            // shown.
            Fragment shownTab = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertNotNull(shownTab);
            assertEquals(types[i], shownTab.getClass());
            assertTrue(shownTab.isResumed() && shownTab.getView().isShown());
        }
        // the Personal tab shows the saved user with the coins the server holds
        assertTrue(texts(main).toString(), texts(main).contains("小明"));
    }
}
