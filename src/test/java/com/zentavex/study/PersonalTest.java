/*
 * Runs the personal tab of MainActivity, and the screens it or Home's message button opens, under
 * Robolectric against an HTTP test server at server.url(). Each test logs in, or registers a fresh
 * account with newUser. It clicks views by id and checks toasts, started intents and on-screen
 * texts, then reads the server's state back with direct form POSTs through post. Results between
 * activities are passed by hand: the test takes the launched intent from the shadow, starts the
 * child itself, and feeds its result code back with receiveResult. Network work ends
 * asynchronously, so checks poll through waitFor-based helpers such as waitRows, waitToast and
 * waitFinished.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.AlterNicknameActivity;
import com.zentavex.study.activity.personal.AlterPasswordActivity;
import com.zentavex.study.activity.personal.CollectionActivity;
import com.zentavex.study.activity.personal.CollectionVideoDetailActivity;
import com.zentavex.study.activity.personal.CustomerServiceActivity;
import com.zentavex.study.activity.personal.FeedbackActivity;
import com.zentavex.study.activity.personal.InvitationFriendsActivity;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.MyMessageDetailActivity;
import com.zentavex.study.activity.personal.OrderListActivity;
import com.zentavex.study.activity.personal.PersonalSettingActivity;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.activity.personal.QRCodeActivity;
import com.zentavex.study.activity.personal.SettingActivity;
import com.zentavex.study.activity.personal.TaskActivity;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.activity.study.ChoosePayWay;
import com.zentavex.study.activity.study.CourseDetailActivity;
import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import pay.alipay.util.AlipayUtil;

/** Issue 10: the personal tab and the pages it (and Home's message button) leads to. */
public class PersonalTest extends ScreenTestBase {

    /**
     * Counter behind newUser's phone numbers, shared by every test in the JVM; it is
     * pre-incremented, so the first account is 13900000001, and numbers stay eleven digits only up
     * to 9999 accounts.
     */
    private static int phones = 0;

    /**
     * A seeded member account shows its name, coin balance and member label, and the reminder
     * switch and the group row act on tap.
     */
    @Test
    public void personalTabShowsTheAccountAndItsRows() throws Exception {
        MainActivity main = personalTab(login("13800000002", "123456"));
        // Locale.US keeps '.' as the decimal mark, and %.2f pads to two places, e.g. a balance of
        // 12.5 becomes "12.50 酷币".
        String coins = String.format(Locale.US, "%.2f 酷币", server.coins("13800000002"));
        assertTrue(texts(main).containsAll(Arrays.asList("王老师", coins, "会员用户")));
        assertTrue(text(main, R.id.expire_date).startsWith("有效期至 "));

        // The reminder switch both toasts and persists its state, so the preference under
        // PrefKeys.REMIND_ON is checked as well as the toast.
        main.findViewById(R.id.person_clock_switch).performClick();
        assertEquals("打开时间了", ShadowToast.getTextOfLatestToast());
        assertTrue(((BaseApplication) main.getApplication()).getShareBooleanValues(PrefKeys.REMIND_ON));

        main.findViewById(R.id.person_addwkqq).performClick(); // QQ installed: its group page opens once
        // Taking the started activity consumes it; the following null proves one click launched
        // exactly one page.
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With checkActivities(true) Robolectric throws ActivityNotFoundException for intents no
        // known activity resolves, so the second click takes the not-installed path and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no QQ app
        main.findViewById(R.id.person_addwkqq).performClick();
        assertEquals("未安装手机QQ或安装的版本不支持，请下载最新版QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A guest tapping a guarded row is sent to login for a result, and a successful login then
     * lands on the page that row asked for.
     */
    @Test
    public void guestTapOnAGuardedRowLogsInThenOpensThePage() throws Exception {
        // The From extra is 1 here; the guest button is pressed on this login screen.
        LoginActivity start = start(LoginActivity.class, new Intent().putExtra("From", 1));
        start.findViewById(R.id.tourist_login).performClick();
        // Guest login reaches MainActivity only after it completes, so nextWhenAsked polls before
        // taking the activity.
        final MainActivity main = personalTab(nextWhenAsked(start, MainActivity.class));
        assertTrue(texts(main).contains("登录 / 注册"));

        // Rows and request codes are paired by index: collection 2, task 4, order 7; each click
        // must start login for a result with its own code.
        int[] rows = {R.id.person_collection, R.id.person_task, R.id.person_order};
        int[] codes = {2, 4, 7};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(codes[i], shadowOf(main).getNextStartedActivityForResult().requestCode);
        }
        // The loop consumed the earlier requests, so collection is tapped once more to get a fresh
        // intent for the real login.
        main.findViewById(R.id.person_collection).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        // Login is started from the intent main sent, so it sees whatever extras main put on it.
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_passwd)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFinished(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Feeding RESULT_OK back under the collection request makes main open CollectionActivity,
        // which shows the pending request selects the page.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        next(main, CollectionActivity.class);
    }

    /**
     * A new user sets an avatar through pick-then-crop and a trimmed nickname; both reach the
     * server and the home tab.
     */
    @Test
    public void profileChangesAvatarAndNickname() throws Exception {
        String phone = newUser();
        final MainActivity main = personalTab(login(phone, "123456"));
        main.findViewById(R.id.personal_setting).performClick();
        final PersonalSettingActivity setting = next(main, PersonalSettingActivity.class);

        setting.findViewById(R.id.personal_setting_avatar_layout).performClick(); // pick from the gallery, then crop
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        // The gallery answers with a content Uri; the screen then starts the crop step, read on
        // the next line.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A few bytes starting with the PNG signature are written to ApiUrls.avatarPath before the
        // crop result is sent, so the upload that follows has a file to send.
        File avatar = new File(ApiUrls.avatarPath);
        try (OutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);
        waitToast("头像上传成功");
        // The uploaded avatar URL must be the same on the server and in the app's cached current
        // user.
        String avatarUrl = me(phone).getJSONObject("user").getString("avatar");
        assertTrue(avatarUrl.startsWith(server.url() + "file/avatar"));
        assertEquals(avatarUrl, app().getCurrentUser().getAvatar());

        setting.findViewById(R.id.personal_setting_nickname_layout).performClick();
        Intent alter = shadowOf(setting).getNextStartedActivityForResult().intent;
        AlterNicknameActivity nickname = start(AlterNicknameActivity.class, alter);
        ((EditText) nickname.findViewById(R.id.alter_nickname_et)).setText(" 小科学家 ");
        // The text has surrounding spaces; the checks below expect the saved value trimmed.
        nickname.findViewById(R.id.alter_nickname_save).performClick();
        waitFinished(nickname);
        // The nickname screen's own result code and intent are passed back, as the system would on
        // finish.
        shadowOf(setting).receiveResult(alter, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小科学家", text(setting, R.id.personal_setting_nickname_tv));
        assertEquals("小科学家", me(phone).getJSONObject("user").getString("nick"));

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // Tab 0 is home; settling lets it lay out so the new nickname shows there.
        settle();
        assertTrue(texts(main).contains("小科学家"));
    }

    /**
     * Password change rejects a short password locally and a wrong old password via the server,
     * then succeeds and takes effect server-side.
     */
    @Test
    public void settingsChangeThePassword() throws Exception {
        String phone = newUser();
        MainActivity main = personalTab(login(phone, "123456"));
        main.findViewById(R.id.titlebar_right_image).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.setting_password).performClick();
        final AlterPasswordActivity alter = next(setting, AlterPasswordActivity.class);

        // A three-letter password fails the 6 to 16 length rule before any request, so the toast
        // is read without waiting.
        changePassword(alter, "123456", "abc");
        assertEquals("密码需为6到16位", ShadowToast.getTextOfLatestToast());
        // The wrong old password is only caught by the server, so this waits for the toast and the
        // screen must stay open.
        changePassword(alter, "000000", "abcdef");
        waitToast("原密码输入有误！");
        assertFalse(alter.isFinishing());
        changePassword(alter, "123456", "abcdef");
        waitFinished(alter);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The code compared is the JSON code field: the old password now gets 400 and the new one
        // 200.
        assertEquals(400, post("user/login", null, "account", phone, "password", "123456").getIntValue("code"));
        assertEquals(200, post("user/login", null, "account", phone, "password", "abcdef").getIntValue("code"));
    }

    /**
     * Settings leads to feedback, customer service, the QR code page and the update check, each
     * checked by its visible effect.
     */
    @Test
    public void settingsReachFeedbackServiceQrCodeAndUpdates() throws Exception {
        MainActivity main = personalTab(login("13800000001", "123456"));
        main.findViewById(R.id.titlebar_right_image).performClick();
        SettingActivity setting = next(main, SettingActivity.class);

        setting.findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = next(setting, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("视频能再多一些吗");
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitToast("提交成功");
        // After a successful submit the feedback field is emptied.
        assertEquals("", text(feedback, R.id.feedback_et));

        setting.findViewById(R.id.setting_service).performClick();
        CustomerServiceActivity service = next(setting, CustomerServiceActivity.class);
        service.findViewById(R.id.customer_service_phone_tv).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        // ACTION_DIAL only fills the dialer with the number from the string resource; it does not
        // place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + service.getString(R.string.customer_service_phone), dial.getDataString());
        service.findViewById(R.id.customer_service_back).performClick();
        assertTrue(service.isFinishing());

        setting.findViewById(R.id.setting_qrcode).performClick();
        QRCodeActivity qrcode = next(setting, QRCodeActivity.class);
        ImageView image = (ImageView) qrcode.findViewById(R.id.qrcode_image);
        assertNotNull(image.getDrawable());
        // A long press saves the QR image and toasts at once.
        image.performLongClick();
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.setting_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Eleven answers become eleven ask messages shown ten per page; opening both lists marks every
     * message read and hides the badges.
     */
    @Test
    public void messagesPageByPageOpenTheirTargetsAndLowerTheBadge() throws Exception {
        String phone = newUser();
        String asker = token(phone);
        // The new ask's id is read from data.askDetail.ask.id in the server's reply, to match the
        // detail page opened later.
        int askId = post("ask/save/new", asker, "content", "水为什么会结冰？", "grade_id", "2", "subject_id", "5")
                .getJSONObject("data").getJSONObject("askDetail").getJSONObject("ask").getIntValue("id");
        String teacher = token("13800000002");
        // Eleven answers from the seeded teacher account, one more than a page of ten, so paging
        // can be checked.
        for (int i = 1; i <= 11; i++) post("ask/answer/save", teacher, "ask_id", "" + askId, "content", "第" + i + "条回答");

        MainActivity main = login(phone, "123456");
        main.findViewById(R.id.home_message_layout).performClick();
        final MyMessageActivity messages = next(main, MyMessageActivity.class);
        waitFor(() -> text(messages, R.id.message_ask_count_tv).equals("11"));
        // The account starts with one system message.
        assertEquals("1", text(messages, R.id.message_system_count_tv));

        messages.findViewById(R.id.message_ask_layout).performClick();
        MyMessageDetailActivity asks = next(messages, MyMessageDetailActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) asks.findViewById(R.id.message_detail_lv);
        // First load shows 10 rows, one pull loads the 11th, and a pull with nothing left only
        // toasts.
        waitRows(list, 10);
        pull(list, false);
        waitRows(list, 11);
        pull(list, false);
        waitToast("暂无数据");
        clickRow(list, 0);
        // Row 0 opens the ask it came from, passed as the askId extra.
        assertEquals(askId, next(asks, AskDetailActivity.class).getIntent().getIntExtra("askId", 0));

        messages.findViewById(R.id.message_system_layout).performClick();
        MyMessageDetailActivity system = next(messages, MyMessageDetailActivity.class);
        list = (PullToRefreshListView) system.findViewById(R.id.message_detail_lv);
        waitRows(list, 1);
        clickRow(list, 0);
        WebActivity web = next(system, WebActivity.class);
        // The system message opens WebActivity on a notice URL under the server's base URL.
        assertEquals(server.url() + "file/notice/summer", web.getIntent().getStringExtra("url"));

        // The server's unread counts are all "0" once both lists have been opened.
        for (Object count : post("message/unread/count", asker).getJSONObject("data").getJSONArray("lists"))
            assertEquals("0", ((JSONObject) count).getString("count")); // all read now
        MyMessageActivity again = start(MyMessageActivity.class);
        settle();
        // The badges are hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.message_ask_count_tv).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.message_system_count_tv).getVisibility());
    }

    /**
     * Eleven videos and eleven questions load ten per page; un-favouriting a video from its detail
     * page removes its row on return.
     */
    @Test
    public void favouritesListOpenAndToggleVideosAndQuestions() throws Exception {
        String phone = newUser();
        String token = token(phone);
        // item_type 2 marks videos and item_type 1 marks questions in these fixtures.
        for (int id = 511; id >= 501; id--) post("favorite/save", token, "item_id", "" + id, "item_type", "2");
        for (int id = 3001; id <= 3011; id++) post("favorite/save", token, "item_id", "" + id, "item_type", "1");

        MainActivity main = personalTab(login(phone, "123456"));
        main.findViewById(R.id.person_collection).performClick();
        CollectionActivity collection = next(main, CollectionActivity.class);
        PullToRefreshListView videos = (PullToRefreshListView) collection.findViewById(R.id.video_lv);
        waitRows(videos, 10);
        pull(videos, false);
        waitRows(videos, 11);

        clickRow(videos, 0);
        Intent open = shadowOf(collection).getNextStartedActivityForResult().intent;
        // The server's first list entry is taken as the video behind row 0, for its URL and title.
        JSONObject newest = post("favorite/video/lists", token).getJSONObject("data").getJSONArray("lists").getJSONObject(0);
        String url = newest.getJSONObject("video").getString("video_url_mp4");
        // Robolectric's ShadowMediaPlayer only accepts data sources registered this way, here with
        // a 60000 ms duration, so the player can prepare the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final CollectionVideoDetailActivity video = start(CollectionVideoDetailActivity.class, open);
        settle();
        video.findViewById(R.id.collection_video_control_img).performClick();
        assertTrue(isPlaying(video));

        video.findViewById(R.id.collection_video_praise_tv).performClick();
        waitFor(() -> text(video, R.id.collection_video_praise_tv).equals("已赞 1"));
        // Tapping favourite on a favourited video toggles it off, so the count shows 0 and the
        // server total drops from 11 to 10.
        video.findViewById(R.id.collection_video_favorite_tv).performClick();
        waitFor(() -> text(video, R.id.collection_video_favorite_tv).equals("收藏 0"));
        assertEquals(10, post("favorite/video/lists", token).getJSONObject("data").getIntValue("total"));
        video.findViewById(R.id.collection_video_share_tv).performClick();
        // Each share appends an entry to UMServiceFactory.SHARED, prefixed by its platform and
        // holding the video title.
        assertTrue(UMServiceFactory.SHARED.contains("BOARD|" + newest.getJSONObject("video").getString("title")));
        video.findViewById(R.id.collection_video_back).performClick();
        shadowOf(collection).receiveResult(open, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        // Passing the detail's result back makes the list drop the un-favourited video: 11 rows
        // become 10.
        assertEquals(10, rows(videos));

        collection.findViewById(R.id.collection_question_tab).performClick();
        PullToRefreshListView questions = (PullToRefreshListView) collection.findViewById(R.id.question_lv);
        waitRows(questions, 10);
        pull(questions, false);
        waitRows(questions, 11);
        // Index 10 is the eleventh row, loaded by the second page; it opens QuestionDetailActivity
        // for a result.
        clickRow(questions, 10);
        Intent question = shadowOf(collection).getNextStartedActivityForResult().intent;
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
    }

    /**
     * A failed first load of videos shows a retry text, and a refresh that finds nothing left
     * empties the question list.
     */
    @Test
    public void favouritesShowAFailedFirstLoadAndARefreshThatEmptiedThem() throws Exception {
        String phone = newUser();
        String token = token(phone);
        for (int id = 3001; id <= 3002; id++) post("favorite/save", token, "item_id", "" + id, "item_type", "1");
        login(phone, "123456");
        String videosUrl = ApiUrls.favoriteVideoListsUrl;
        ApiUrls.favoriteVideoListsUrl = "http://127.0.0.1:1/favorite/video/lists"; // nothing listens there: a network error
        final CollectionActivity collection;
        // The URL is restored in finally because it is a static field; leaving it broken would
        // make later tests fail too.
        try {
            collection = start(CollectionActivity.class);
            waitFor(() -> texts(collection).contains("加载失败，点击重试"));
        } finally {
            ApiUrls.favoriteVideoListsUrl = videosUrl;
        }

        collection.findViewById(R.id.collection_question_tab).performClick();
        PullToRefreshListView questions = (PullToRefreshListView) collection.findViewById(R.id.question_lv);
        waitRows(questions, 2);
        // Saving the same two items again takes them off the server's favourites before the
        // refresh.
        for (int id = 3001; id <= 3002; id++) post("favorite/save", token, "item_id", "" + id, "item_type", "1"); // removed elsewhere
        pull(questions, true);
        waitFor(() -> texts(collection).contains("暂无数据"));
        ListView list = questions.getRefreshableView();
        // ListView caches its count and only updates it when told the data changed, so equal
        // counts show the adapter notified the list.
        assertEquals(list.getAdapter().getCount(), list.getCount()); // the list was told its rows went
    }

    /**
     * A reused row must end up showing the record of its last position, even while an earlier load
     * is still pending.
     */
    @Test
    public void pictureRecordRowsKeepTheirOwnTextWhenReused() throws Exception {
        // Thirty records a minute apart, each stored under "picrecord" plus its time.
        for (int i = 0; i < 30; i++) { // as a picture search saves them
            PictureRecord record = new PictureRecord();
            record.setPicPath("/sdcard/pic" + i + ".jpg");
            record.setPicContent("<p>记录" + i + "</p>");
            record.setPicTime(1700000000000L + i * 60000L);
            record.setSearchResult(new ArrayList<QuestionDetail>());
            DataStore.saveData("picrecord" + record.getPicTime(), record, app());
        }
        PictureRecordActivity records = start(PictureRecordActivity.class);
        settle();
        ListView list = (ListView) records.findViewById(R.id.picture_record_list);
        // The adapter is read from the activity's private field named adapter, so getView can be
        // driven directly.
        Field f = PictureRecordActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        BaseAdapter adapter = (BaseAdapter) f.get(records);
        // Position 0 holds the record with the latest time, i = 29; the checks below rely on that
        // order.
        View row = adapter.getView(0, null, list);
        settle();
        adapter.getView(29, row, list); // a fast scroll down reuses the row before the oldest record is read
        adapter.getView(0, row, list); // and back up
        settle();
        // The rendered HTML may carry whitespace, so the text is trimmed before comparing with
        // record 29's content.
        assertEquals("记录29", ((TextView) row.findViewById(R.id.record_content)).getText().toString().trim());
    }

    /**
     * Coin tasks show a count and ten rows a page grouped under a month header; a course order
     * opens a detail whose pay button changes once paid.
     */
    @Test
    public void coinTasksByMonthAndCourseOrders() throws Exception {
        String phone = newUser();
        String token = token(phone);
        // Ten asks before login and one after give the count of 11 and a second page with one row.
        for (int i = 1; i <= 10; i++) post("ask/save/new", token, "content", "问题" + i, "grade_id", "2", "subject_id", "5");
        post("courseOrder/add", token, "course_id", "41");

        MainActivity main = personalTab(login(phone, "123456"));
        // Posting with server.tokenOf takes the token the server holds for this phone at this
        // point.
        post("ask/save/new", server.tokenOf(phone), "content", "问题11", "grade_id", "2", "subject_id", "5"); // counted after the login
        main.findViewById(R.id.person_task).performClick();
        final TaskActivity tasks = next(main, TaskActivity.class);
        waitFor(() -> text(tasks, R.id.task_count_one_tv).equals("提问奖励：11次") && taskRows(tasks) == 10);
        // The load-more hook is called directly, as scrolling to the end would.
        tasks.OnLoadingMore(); // the list scrolled to its end
        // The main looper is advanced 1.3 s so work posted with a delay by the load-more runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(() -> taskRows(tasks) == 11);
        // SimpleDateFormat uses the default locale, so "M月" gives e.g. "3月" for March; +2 is the
        // coin reward per ask.
        final List<String> row = Arrays.asList(new SimpleDateFormat("M月").format(new Date()), "提问奖励", "+2");
        ((ListView) tasks.findViewById(R.id.stickyList)).setSelection(0); // back at the top (the footer may stay in view)
        // idleFrame always returns true, so each poll lets a frame pass before the texts are read.
        waitFor(() -> idleFrame() && texts(tasks).containsAll(row)); // month header, task, coins

        main.findViewById(R.id.person_order).performClick();
        OrderListActivity orders = next(main, OrderListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.order_list_lv);
        waitRows(list, 1);
        clickRow(list, 0);
        final CourseDetailActivity detail = next(orders, CourseDetailActivity.class);
        while (shadowOf(orders).getNextStartedActivityForResult() != null) ; // the list's own request
        // Earlier requests from the order list were drained above, so only the detail's launch is
        // checked here.
        detail.findViewById(R.id.course_detail_pay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(ChoosePayWay.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // paid meanwhile (Alipay's notification): the same button now tells it is paid
        post("vip/alipay", null, "out_trade_no", server.lastOrderId(phone), "trade_status", "TRADE_SUCCESS");
        // After the server is told the order was paid, the same button shows an already-bought
        // dialog and starts nothing.
        detail.findViewById(R.id.course_detail_pay).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("您已购买过这门课程"));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    /**
     * The invitation page shows the seeded code and each share button shares it once.
     */
    @Test
    public void recommendSharesTheInvitation() throws Exception {
        MainActivity main = personalTab(login("13800000001", "123456"));
        main.findViewById(R.id.person_recommend).performClick();
        InvitationFriendsActivity invite = next(main, InvitationFriendsActivity.class);
        assertEquals("STU1001", text(invite, R.id.person_invitation_code));
        // SHARED is cleared so indices 0 and 1 belong to the two clicks below.
        UMServiceFactory.SHARED.clear();
        invite.findViewById(R.id.inviation_wx_tv).performClick();
        invite.findViewById(R.id.inviation_xlwb_tv).performClick();
        assertEquals(2, UMServiceFactory.SHARED.size());
        assertTrue(UMServiceFactory.SHARED.get(0).startsWith("WEIXIN|我的邀请码：STU1001"));
        assertTrue(UMServiceFactory.SHARED.get(1).startsWith("SINA|我的邀请码：STU1001"));
    }

    // rules the jobs rest on

    @Test
    public void nicknameMustBeOneToEightCharacters() throws Exception {
        // Blank and too-long nicknames are rejected locally and the server's nickname stays at its
        // default.
        String phone = newUser();
        login(phone, "123456");
        AlterNicknameActivity nickname = start(AlterNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.alter_nickname_et)).setText("   ");
        // Only spaces count as empty once trimmed.
        nickname.findViewById(R.id.alter_nickname_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.alter_nickname_et)).setText("一二三四五六七八九");
        nickname.findViewById(R.id.alter_nickname_save).performClick();
        // Nine characters exceed the limit of eight.
        assertEquals("昵称不能超过8个字", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(nickname.isFinishing());
        // The default nickname is the prefix plus the last four digits, e.g. 13900000005 gives
        // "用户0005".
        assertEquals("用户" + phone.substring(7), me(phone).getJSONObject("user").getString("nick"));
    }

    @Test
    public void aPaidCourseOrderOffersNoPayButton() throws Exception {
        String phone = newUser();
        post("courseOrder/add", token(phone), "course_id", "42");
        login(phone, "123456");
        OrderListActivity orders = start(OrderListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.order_list_lv);
        waitRows(list, 1);
        clickRow(list, 0);
        CourseDetailActivity detail = next(orders, CourseDetailActivity.class);
        detail.findViewById(R.id.course_detail_pay).performClick(); // paid from the order list
        ChoosePayWay pay = nextWhenAsked(detail, ChoosePayWay.class);
        // The payment helper's test flag is on only around the tap and switched off once the
        // screen finishes.
        AlipayUtil.setTestPaid(true);
        pay.findViewById(R.id.study_choose_payway_tv).performClick();
        waitFinished(pay);
        AlipayUtil.setTestPaid(false);
        // The pay screen's result code goes back to the detail screen, which then hides its pay
        // button.
        shadowOf(detail).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        assertEquals(View.GONE, detail.findViewById(R.id.course_detail_pay).getVisibility());
        shadowOf(orders).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null); // back: the list reloads
        waitFor(() -> texts(orders.getWindow().getDecorView()).contains("状态：已支付"));
        clickRow(list, 0);
        detail = next(orders, CourseDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.course_detail_pay).getVisibility());
    }

    /**
     * Index 3 is the personal tab; settle lets its fragment attach and lay out before the caller
     * reads it.
     */
    private static MainActivity personalTab(MainActivity main) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Lets a frame pass, so lists lay out the rows they were just given. */
    private static boolean idleFrame() {
        // 20 ms of looper time covers one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /**
     * Robolectric's application object cast to the app's own type, for its current user and
     * preferences.
     */
    private static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * found.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects texts depth-first in child order; EditText and Button are TextViews, so their texts
     * are included too.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /**
     * Only fills and submits; callers check toasts or finishing themselves.
     */
    private static void changePassword(AlterPasswordActivity alter, String old, String neu) {
        ((EditText) alter.findViewById(R.id.alter_password_old_et)).setText(old);
        ((EditText) alter.findViewById(R.id.alter_password_new_et)).setText(neu);
        alter.findViewById(R.id.alter_password_submit).performClick();
    }

    /**
     * peek does not consume the started activity, so next still finds it after the wait.
     */
    private static <T extends Activity> T nextWhenAsked(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        T activity = next(from, type);
        settle();
        return activity;
    }

    private static void waitFinished(final Activity activity) throws Exception {
        // Returns once the activity has called finish.
        waitFor(activity::isFinishing);
    }

    private static void waitToast(final String text) throws Exception {
        // Only the latest toast is compared, so a later toast hides an earlier one.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int rows(PullToRefreshListView list) {
        // The wrapped adapter's count leaves out the header and footer rows the pull-to-refresh
        // list adds.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static int taskRows(TaskActivity tasks) {
        // Same as rows, for the task screen's sticky list.
        return ((HeaderViewListAdapter) ((ListView) tasks.findViewById(R.id.stickyList)).getAdapter()).getWrappedAdapter().getCount();
    }

    private static void waitRows(final PullToRefreshListView list, final int n) throws Exception {
        waitFor(() -> rows(list) == n);
    }

    /** Taps data row i (the list's own header row comes first). */
    private static void clickRow(PullToRefreshListView list, int i) {
        // Position i + 1 skips the header row; the view argument is null and the id 0.
        list.getRefreshableView().performItemClick(null, i + 1, 0);
    }

    private static boolean isPlaying(CollectionVideoDetailActivity video) {
        // Asks the app's own VideoView, not the framework one.
        return ((com.zentavex.study.widget.VideoView) video.findViewById(R.id.collection_videoview)).isPlaying();
    }

    /** A new account with password 123456, registered through the server's own SMS code. */
    private static String newUser() {
        // "1390000" plus four zero-padded digits, e.g. 13900000001 on the first call.
        String phone = "1390000" + String.format("%04d", ++phones);
        post("validate/sendCode", null, "mobile", phone);
        // The code registered is the one the server last issued for this phone.
        JSONObject reply = post("user/register", null, "phone", phone, "password", "123456", "code", server.lastCode(phone));
        // The reply is the assertion message, so a failed registration shows the server's answer.
        assertEquals(reply.toJSONString(), 200, reply.getIntValue("code"));
        return phone;
    }

    private static String token(String phone) {
        // The seeded account 13800000004 uses 654321; every other account uses 123456.
        String password = "13800000004".equals(phone) ? "654321" : "123456";
        // The token sits at data.token.token in the login reply.
        return post("user/login", null, "account", phone, "password", password)
                .getJSONObject("data").getJSONObject("token").getString("token");
    }

    private static JSONObject me(String phone) {
        // Reads the user's server-side profile under data, using the token the server holds for
        // the phone.
        return post("user/get", server.tokenOf(phone)).getJSONObject("data");
    }

    /** A form POST straight to the server (for fixtures and for reading its state). */
    private static JSONObject post(String path, String token, String... kv) {
        try {
            // Without a token the body starts empty, so the first pair begins with '&', e.g.
            // "&mobile=13900000001".
            StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token);
            // Keys are sent as given and only values are URL-encoded; a trailing key without a
            // value is skipped by i + 1 < kv.length.
            for (int i = 0; i + 1 < kv.length; i += 2)
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\\A" delimiter makes next() return the whole reply as one string.
                return JSON.parseObject(s.useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            // getInputStream throws on HTTP error statuses, which become AssertionError; the codes
            // tests compare come from the JSON code field.
            throw new AssertionError(e);
        }
    }
}
