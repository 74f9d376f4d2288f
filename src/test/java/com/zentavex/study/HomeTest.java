/*
 * Robolectric tests of the main screen and the Home tab, from login on, checked against the test
 * server. They cover tab switching, the promotion and update check, exit on a second back press,
 * the message badge, sign-in by tap or shake, guest prompts and the knowledge video player with
 * its preview lock. Before each test, fake media info is registered for every video URL the seed
 * can use, and an update listener stores the reported status. The listener is removed afterwards.
 * The player helpers read VideoViewOrder's private MediaPlayer by reflection to see which source
 * is playing.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.home.HomeVideoTreePlayActivity;
import com.zentavex.study.activity.home.VideoViewOrder;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.MyMessageDetailActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.widget.GainCoinDialog;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.study.wxapi.WXEntryActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** Issue 7: the main screen and the jobs of the Home tab, from login on, against stubs/server. */
public class HomeTest extends ScreenTestBase {

    /**
     * A one-element array, so the listener lambda can write it; -1 until the update check reports.
     */
    private final int[] updateStatus = {-1};

    @Before
    public void devices() {
        // the seed's videos are served by the server as file/video/<id>.mp4 (ids from 501)
        for (int id = 501; id < 700; id++) {
            // Each source is declared to last 120000 ms with no preparation delay, so the shadow
            // player can prepare and play it at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "file/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        UmengUpdateAgent.setUpdateListener((status, info) -> updateStatus[0] = status);
    }

    @After
    public void release() {
        UmengUpdateAgent.setUpdateListener(null);
    }

    private static BaseApplication app() {
        return BaseApplication.getApplication();
    }

    private static void tab(MainActivity main, int index) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A new account (0 coins, grade 2 physics), made through the server's own register calls. */
    private static String freshUser() throws Exception {
        // The microsecond clock, reduced to 8 digits, makes the phone: for example 123456789012 µs
        // gives 56789012, hence 13656789012.
        String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        post("validate/sendCode", "mobile=" + phone);
        // Registers with the code the server just issued for this phone.
        post("user/register", "phone=" + phone + "&password=123456&code=" + server.lastCode(phone));
        return phone;
    }

    /**
     * The body is sent as given, so callers must encode their own values.
     */
    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** The text of the coin dialog once it shows. */
    private static String coinDialog() throws Exception {
        // Waits because the dialog appears only after the server answers the sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GainCoinDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coin_count)).getText().toString();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void mainScreenSwitchesTabsLoadsPromotionChecksUpdateAndQuitsOnSecondBack() throws Exception {
        MainActivity main = login("13800000003", "123456");
        assertEquals(1, updateStatus[0]); // the update check ran: no update
        waitFor(() -> app().getShareValues(PrefKeys.ACTIVITY_URL).length() > 0);
        assertEquals(server.url() + "file/activity/invite", app().getShareValues(PrefKeys.ACTIVITY_URL));
        assertEquals("邀请好友得金币", app().getShareValues(PrefKeys.ACTIVITY_TITLE));
        // Each mark is a text that only tab i shows. The loop starts at 3 so that every call
        // really changes the tab.
        String[] marks = {"签到", "拍照搜题", "排行榜", "我的酷币"};
        for (int i = 3; i >= 0; i--) {
            tab(main, i);
            assertEquals(i, main.getCurrentTabHostIndex());
            assertTrue(texts(main).contains(marks[i]));
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast. The second, with the clock not
        // advanced, closes the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void messageBadgeFollowsTheServerCount() throws Exception {
        MainActivity main = login(freshUser(), "123456");
        // A new account has the unread notice to everyone, so the badge preference starts true.
        assertTrue(app().getShareBooleanValues(PrefKeys.showMessageBadge)); // the notice to everyone is unread
        tab(main, 1);
        // Leaving and re-entering Home makes it apply the badge preference to its views again.
        tab(main, 0);
        assertTrue(visible(main, R.id.home_message_pic2));
        main.findViewById(R.id.home_message_layout).performClick();
        MyMessageActivity box = next(main, MyMessageActivity.class);
        for (int row : new int[]{R.id.message_ask_layout, R.id.message_system_layout}) {
            box.findViewById(row).performClick();
            // The detail screen is built from the intent the message box started, since
            // Robolectric does not launch it.
            ActivityController<MyMessageDetailActivity> detail = Robolectric.buildActivity(MyMessageDetailActivity.class,
                    shadowOf(box).getNextStartedActivity()).setup();
            settle(); // the server marks the listed messages read
            detail.pause().stop().destroy(); // tells MainActivity to count again
        }
        // Waits for the recount to clear the preference; only then are the badges hidden.
        waitFor(() -> !app().getShareBooleanValues(PrefKeys.showMessageBadge));
        assertFalse(visible(main, R.id.message_notice));
        tab(main, 1);
        tab(main, 0);
        assertFalse(visible(main, R.id.home_message_pic2));
    }

    @Test
    public void homeShowsTheUserOfTheServerAndPullingEndsTheRefresh() throws Exception {
        MainActivity main = login("13800000002", "123456");
        JSONObject user = post("user/get", "token=" + server.tokenOf("13800000002")).getJSONObject("data");
        JSONObject stat = user.getJSONObject("askAnswerStat");
        TextView name = (TextView) main.findViewById(R.id.home_quick_username);
        assertEquals(user.getJSONObject("user").getString("nick"), name.getText().toString());
        // Index 2 of the compound drawables is the right-hand one, set for a VIP user.
        assertNotNull(name.getCompoundDrawables()[2]); // VIP badge
        // A balance above zero shows two decimals before the coin unit, and the recharge button is
        // hidden.
        assertEquals(String.format(Locale.US, "%.2f酷币", server.coins("13800000002")), text(main, R.id.home_quick_coin));
        assertFalse(visible(main, R.id.home_pay));
        assertEquals(stat.getString("ask_num"), text(main, R.id.questions_num));
        assertEquals(stat.getString("answer_num"), text(main, R.id.answering_num));
        assertEquals(stat.getString("accept_num"), text(main, R.id.active_accept_num));
        assertEquals(stat.getString("accepted_num"), text(main, R.id.passive_accept_num));
        assertEquals(user.getJSONObject("user").getString("avatar"), app().getUserDetail().getUser().getAvatar());
        // pull down with the list loaded: the refresh ends, the list stays
        waitFor(() -> texts(main).contains("光的折射"));
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.home_scrollview);
        // Puts the view in the refreshing state. The listener is then called directly, because
        // Robolectric cannot drag.
        scroll.setRefreshing(false);
        refreshListener(scroll).onPullDownToRefresh(scroll);
        settle();
        assertFalse(scroll.isRefreshing());
        assertTrue(texts(main).contains("光的折射"));
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener(PullToRefreshScrollView view) throws Exception {
        // The library keeps the listener in a private field with no getter, so it is read by
        // reflection.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ScrollView>) f.get(view);
    }

    @Test
    public void signInByTapAddsTheDaysCoinsOnceAndTheStateIsReadBackOnReturn() throws Exception {
        String phone = freshUser();
        MainActivity main = login(phone, "123456");
        assertEquals("签到", text(main, R.id.home_attendance));
        main.findViewById(R.id.home_attendance).performClick();
        // Signing in gives 5 coins, shown in the coin dialog, the toast, the server balance and
        // the header.
        assertEquals("+5", coinDialog());
        assertEquals("签到成功了 ~哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(5f, server.coins(phone), 0.001);
        assertEquals("5.00酷币", text(main, R.id.home_quick_coin));
        assertEquals("已签到", text(main, R.id.home_attendance));
        // back on Home later: the state written from the server's answer is the one read
        MainActivity again = login(phone, "123456");
        waitFor(() -> "已签到".equals(text(again, R.id.home_attendance)));
        // On a later login the label comes from the server's answer, and a tap on the picture must
        // not add coins again.
        again.findViewById(R.id.home_attendance_pic).performClick();
        settle();
        assertEquals(5f, server.coins(phone), 0.001);
    }

    @Test
    public void signInByShake() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before login so the Home screen finds it when it registers
        // its listener.
        shadowOf(sensors).addSensor(accelerometer);
        String phone = freshUser();
        login(phone, "123456");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{3f, 24f, 9.8f}).setTimestamp(1).build());
        assertEquals("+5", coinDialog());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals(5f, server.coins(phone), 0.001);
    }

    @Test
    public void withNoCoinsRechargeOpensMyCoinsAndMessagesOpenMyMessages() throws Exception {
        MainActivity main = login("13800000004", "654321");
        // A zero balance shows without decimals, and the recharge button appears.
        assertEquals("0 酷币", text(main, R.id.home_quick_coin));
        assertTrue(visible(main, R.id.home_pay));
        main.findViewById(R.id.home_pay).performClick();
        next(main, MyCoinsActivity.class);
        main.findViewById(R.id.home_message_pic).performClick();
        next(main, MyMessageActivity.class);
    }

    @Test
    public void knowledgeVideoListPlaysThePointsVideos() throws Exception {
        // The first knowledge point of this seed account starts with question video 502.
        HomeVideoTreePlayActivity player = openVideos(login("13800000001", "123456")); // 声音的产生与传播
        assertTrue(texts(player).contains("声音的产生与传播"));
        assertEquals(video(502), playing(player)); // its first question with a video
        // Tapping question row 1 switches playback to that question's video.
        tapQuestion(player, 1);
        waitForPlaying(player, video(503));
        // another point, picked from the list of points
        player.findViewById(R.id.video_tree_list_type).performClick();
        ListView points = (ListView) player.findViewById(R.id.home_knowledagetree_listview);
        assertTrue(visible(player, R.id.home_knowledagetree_listview));
        List<Runnable> parses = new ArrayList<>(); // the rows' text parses, held back to end in another order
        // From here AsyncTask work is collected, not run, so the rows' text parses can be finished
        // in reverse order.
        ShadowPausedAsyncTask.overrideExecutor(parses::add);
        // Row 1 is passed with a real view, because item-click handlers may read it.
        points.performItemClick(points.getAdapter().getView(1, null, points), 1, 1); // 声音的特性
        waitForPlaying(player, video(505));
        assertTrue(visible(player, R.id.video_tree_question_listview));
        // scrolled on, the first question's row is reused for the second before the first one's parse ends
        ListView list = ((PullToRefreshListView) player.findViewById(R.id.video_tree_question_listview)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Reuses the first row's view for the second question while both parses are still pending.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        ShadowPausedAsyncTask.overrideExecutor(null);
        Collections.reverse(parses);
        // The parse started for the first question now finishes last. The reused row must still
        // show the second question, matching a freshly built row for that position.
        for (Runnable parse : parses) parse.run();
        settle();
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals(((TextView) second.findViewById(R.id.home_knowledagetree_list_item_content)).getText().toString(),
                ((TextView) row.findViewById(R.id.home_knowledagetree_list_item_content)).getText().toString());
    }

    @Test
    public void promotionFallsOnHomeAndOpensItsPageWhichShares() throws Exception {
        login("13800000001", "123456"); // keeps the latest promotion
        // The first login only stores the promotion link; the falling image shows on the next
        // start.
        waitFor(() -> app().getShareValues(PrefKeys.FALL_AD_LINK).length() > 0);
        MainActivity main = login("13800000001", "123456"); // the next start shows it falling
        waitFor(() -> visible(main, R.id.free_fall_imageview));
        main.findViewById(R.id.free_fall_imageview).performClick();
        WebActivity web = next(main, WebActivity.class);
        String page = server.url() + "file/activity/invite";
        // the page opens with the user's token, grade and subject
        JSONObject user = post("user/get", "token=" + server.tokenOf("13800000001")).getJSONObject("data");
        // The opened page carries the user's token, grade id, subject id and platform as query
        // parameters.
        String opened = page + "?token=" + server.tokenOf("13800000001") + "&grade_id=" + user.getJSONObject("grade").getIntValue("id")
                + "&subject_id=" + user.getJSONObject("subject").getIntValue("id") + "&type=android";
        // The web view is the second child of the title bar's parent.
        assertEquals(opened, shadowOf((WebView) ((ViewGroup) web.findViewById(R.id.titlebar).getParent()).getChildAt(1))
                .getLastLoadedUrl());
        // Cleared so that only this click's share is counted.
        UMServiceFactory.SHARED.clear();
        ((TitleBarView) web.findViewById(R.id.titlebar)).getRightIv().performClick();
        assertEquals(1, UMServiceFactory.SHARED.size());
        assertTrue(UMServiceFactory.SHARED.get(0).startsWith("WEIXIN_CIRCLE|邀请好友得金币"));
        assertTrue(UMServiceFactory.SHARED.get(0).endsWith(page)); // the shared address carries no token
        // WeChat hands the share's answer (type 2, done) to the app's callback screen: no word of a payment
        ShadowToast.reset();
        // Extras as WeChat sends a finished share. The callback must close without the payment
        // toast.
        WXEntryActivity callback = start(WXEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(callback.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void theServerRefusesASecondSignInTheSameDay() throws Exception {
        String phone = freshUser();
        MainActivity main = login(phone, "123456");
        // Home has shown the not-yet-signed state before the server-side sign-in below.
        settle(); // Home has read "not signed today"
        // signed in meanwhile on another device
        assertEquals(200, post("sign/save", "token=" + server.tokenOf(phone)).getIntValue("code"));
        // The tap reaches the server, which refuses. The label then switches to signed, the
        // balance stays at 5 and no coin dialog opens.
        main.findViewById(R.id.home_attendance).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", text(main, R.id.home_attendance));
        assertEquals(5f, server.coins(phone), 0.001);
        assertFalse(ShadowDialog.getLatestDialog() instanceof GainCoinDialog);
    }

    @Test
    public void aGuestIsSentToLoginForSignInAndMessages() throws Exception {
        // From=1 is the entry extra this login screen is started with; the guest button then opens
        // the main screen.
        LoginActivity entry = start(LoginActivity.class, new Intent().putExtra("From", 1));
        entry.findViewById(R.id.tourist_login).performClick();
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        MainActivity main = next(entry, MainActivity.class);
        settle();
        assertEquals("游客", text(main, R.id.home_quick_username));
        // sign-in: a prompt to log in, nothing is sent
        main.findViewById(R.id.home_attendance).performClick();
        // For a guest, sign-in only shows this prompt and sends nothing; confirming closes it and
        // opens login.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("登录后才能使用这个功能，现在去登录吗？", ((TextView) prompt.findViewById(R.id.dialog_info)).getText().toString());
        prompt.findViewById(R.id.dialog_sure).performClick();
        assertFalse(prompt.isShowing());
        next(main, LoginActivity.class);
        // messages: login for result 3, then MainActivity opens them
        main.findViewById(R.id.home_message_layout).performClick();
        // Messages ask for login with request code 3. The login result is delivered by hand, after
        // which MainActivity opens the messages.
        Intent forLogin = forResult(main, LoginActivity.class, 3);
        LoginActivity login = start(LoginActivity.class, forLogin);
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_passwd)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(forLogin, Activity.RESULT_OK, null);
        next(main, MyMessageActivity.class);
    }

    @Test
    public void videosLockAfterThePreviewUnlessVipOrBought() throws Exception {
        // not VIP, not bought: the preview stops behind the lock, which leads to VIP
        HomeVideoTreePlayActivity player = openVideos(login("13800000004", "654321")); // 细胞的结构
        // This account is neither VIP nor a buyer, so its first video, 526, stops when the preview
        // ends.
        assertEquals(video(526), playing(player));
        previewEnds();
        assertTrue(visible(player, R.id.video_tree_lock));
        assertFalse(((VideoViewOrder) player.findViewById(R.id.video_tree_videoview)).isPlaying());
        player.findViewById(R.id.video_tree_lock).performClick();
        // The lock asks for VIP with request code 2.
        forResult(player, MyVipActivity.class, 2);
        // VIP (13800000002) and a bought question (502 of 13800000001) play on
        for (String[] who : new String[][]{{"13800000002", "502"}, {"13800000001", "502"}}) {
            // Both accounts must play past the preview: one as VIP, the other because it bought
            // question 502.
            player = openVideos(login(who[0], "123456"));
            assertEquals(video(Integer.parseInt(who[1])), playing(player));
            previewEnds();
            assertFalse(visible(player, R.id.video_tree_lock));
            assertTrue(((VideoViewOrder) player.findViewById(R.id.video_tree_videoview)).isPlaying());
        }
    }

    /** The screen last asked for with startActivityForResult: checks its class and request code (both consumed). */
    private static Intent forResult(Activity from, Class<?> type, int requestCode) {
        // Consumes the for-result record first, then the matching plain start record, so later
        // checks see only newer starts.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return asked.intent;
    }

    // ------------------------------------------------------------------ helpers of the player

    private static void previewEnds() {
        // 31 seconds on the main looper's clock is past the preview limit, so the lock check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private static DataSource video(int id) {
        // Must build the same URL as the @Before method, or equals() fails against the playing
        // source.
        return DataSource.toDataSource(server.url() + "file/video/" + id + ".mp4");
    }

    /** Taps the first knowledge point of Home and waits for its first video. */
    private static HomeVideoTreePlayActivity openVideos(MainActivity main) throws Exception {
        ListView videos = (ListView) main.findViewById(R.id.home_new_videos);
        // The list is filled from the server, so it is awaited before the first row is tapped.
        waitFor(() -> videos.getAdapter().getCount() > 0);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        final HomeVideoTreePlayActivity player = next(main, HomeVideoTreePlayActivity.class);
        // Robolectric makes no surface: the player's surface appears as on a device
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.video_tree_videoview)).getFakeSurfaceHolder();
        // Every registered callback is told the surface exists, which lets the player start its
        // MediaPlayer.
        for (SurfaceHolder.Callback c : holder.getCallbacks())
            c.surfaceCreated(holder);
        waitFor(() -> playing(player) != null);
        return player;
    }

    private static void tapQuestion(HomeVideoTreePlayActivity player, int index) {
        // Header rows are skipped, so index 0 is the first question.
        ListView list = ((PullToRefreshListView) player.findViewById(R.id.video_tree_question_listview)).getRefreshableView();
        // Clicks the row view itself, so this relies on the row's own click listener, not the
        // list's item click.
        list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).performClick();
    }

    private static void waitForPlaying(HomeVideoTreePlayActivity player, DataSource source) throws Exception {
        waitFor(() -> source.equals(playing(player)));
    }

    /** The data source of the player's MediaPlayer once it plays (STARTED), else null. */
    private static DataSource playing(HomeVideoTreePlayActivity player) throws Exception {
        // The player keeps its MediaPlayer in a private field; it stays null until the surface
        // exists.
        Field f = VideoViewOrder.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) f.get(player.findViewById(R.id.video_tree_videoview));
        // Returns null in every state but STARTED, so waits on this loop until playback has really
        // begun.
        return mp == null || shadowOf(mp).getState() != ShadowMediaPlayer.State.STARTED ? null : shadowOf(mp).getDataSource();
    }
}
