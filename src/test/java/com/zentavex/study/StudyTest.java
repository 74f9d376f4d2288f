/*
 * Drives the study tab's screens end to end in Robolectric against the stub server that
 * ScreenTestBase starts: each test logs in, selects tab 1 of MainActivity, clicks grid and list
 * rows, follows each started intent with next or waitNext, and checks visibility, toasts and the
 * coins the server holds. Tests share three pieces of state: the static phones counter for new
 * accounts, the media infos registered before each test, and AlipayUtil's paid flag, reset after
 * each test. Network failures are made by pointing a static ApiUrls field at DEAD and restoring it
 * in a finally block. JUnit runs the base class's @Before first, so server is set when videos()
 * reads its url.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.home.KnowledgeActivityThree;
import com.zentavex.study.activity.home.LessonRecordDetailActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.BuyZentavexActivity;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.activity.personal.PictureRecordDetailActivity;
import com.zentavex.study.activity.search.PicSearchActivity;
import com.zentavex.study.activity.student.AskEditActivity;
import com.zentavex.study.activity.study.ChoosePayWay;
import com.zentavex.study.activity.study.CourseDetailActivity;
import com.zentavex.study.activity.study.PaperActivity;
import com.zentavex.study.activity.study.PaperQuestionsActivity;
import com.zentavex.study.activity.study.PayResultActivity;
import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.activity.study.SearchActivity;
import com.zentavex.study.activity.study.SpecialActivity;
import com.zentavex.study.activity.study.SpecialVideoListActivity;
import com.zentavex.study.activity.study.VideoDetailActivity;
import com.zentavex.study.mycamera.MyCameraActivity;
import com.zentavex.study.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import pay.alipay.util.AlipayUtil;

/** Study tab jobs (issue 8): banks and questions, papers, video sets, courses, search, picture search, QR scan. */
public class StudyTest extends ScreenTestBase {

    /**
     * Start of the numbers new accounts get: the clock's last five millisecond digits times 100.
     * For example, a clock ending in 12345 gives 1234500, and freshUser formats that as 135
     * followed by 01234500. The largest value, 99999 * 100 = 9999900, still fits the eight digits,
     * and each call takes the next number, so accounts registered in one run never collide.
     */
    private static int phones = (int) (System.currentTimeMillis() % 100000) * 100;

    /**
     * Registers every video file URL from 501 to 608 with ShadowMediaPlayer, with a 1000 ms
     * duration and no preparation delay, so the player on the video screens knows these sources
     * and can start at once.
     */
    @Before
    public void videos() {
        for (int id = 501; id <= 608; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "file/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Puts the payment outcome back to unpaid, which courseLessonsAndBuyingTheCourse switches on
     * partway through, so every test starts from the same state.
     */
    @After
    public void unpaid() {
        AlipayUtil.setTestPaid(false);
    }

    // ------------------------------------------------------------------ helpers

    private static String post(String path, String form) throws Exception {
        // Speaks to the server directly, not through the app; setDoOutput(true) makes
        // HttpURLConnection send a POST with the form as its body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole answer byte by byte until the stream ends at -1, then decodes it as
        // UTF-8.
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        return out.toString("UTF-8");
    }

    /** A new account (grade 2, physics, 0 coins) registered with the server's SMS code; password 123456. */
    private static String freshUser() throws Exception {
        // Asks the server to send a code, reads that code back through server.lastCode, and
        // registers with it, as the app's sign-up would.
        String phone = String.format("135%08d", phones++);
        post("validate/sendCode", "mobile=" + phone);
        post("user/register", "phone=" + phone + "&password=123456&grade_id=2&subject_id=5&code=" + server.lastCode(phone));
        return phone;
    }

    private static MainActivity studyTab(String phone) throws Exception {
        // Selects tab 1, the StudyFragment in the order StartTest checks, then settles so its grid
        // and list get their first answers.
        MainActivity main = login(phone, "123456");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        return main;
    }

    private static AdapterView<?> list(View v) {
        // Pull-to-refresh views wrap the real AdapterView, so rows and clicks must go through
        // getRefreshableView.
        return v instanceof PullToRefreshAdapterViewBase ? (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView()
                : (AdapterView<?>) v;
    }

    /** Rows of a list (pull-to-refresh lists without their header and footer). */
    private static int rows(Activity activity, int id) {
        AdapterView<?> list = list(activity.findViewById(id));
        // A ListView with header or footer views wraps its adapter, and the count includes them.
        // For example, 10 data rows plus one header and one footer give 12, and this returns 10. A
        // list with no adapter yet counts 0.
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        return list instanceof ListView ? n - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount() : n;
    }

    private static void waitRows(final Activity activity, final int id, final int n) throws Exception {
        // Waits for an exact count, so a list that overshoots or stops short fails after the 10 s
        // limit rather than passing early.
        waitFor(() -> rows(activity, id) == n);
    }

    /** Clicks data row `index` of a list or grid once it is there (a pull-to-refresh list counts its header). */
    private static void clickRow(final Activity activity, final int id, final int index) throws Exception {
        // The row must exist first, because rows arrive from the server on worker threads.
        waitFor(() -> rows(activity, id) > index);
        AdapterView<?> list = list(activity.findViewById(id));
        // The index counts data rows only, so it is shifted past the headers; with one header, row
        // 0 is clicked at position 1, using that position's item id.
        int position = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static <T extends Activity> T waitNext(final Activity from, Class<T> type) throws Exception {
        // Unlike next alone, this waits for screens that are opened only after a server answer
        // comes back.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Pulls a pull-to-refresh list up, as a user's drag past its end does. */
    private static void pullUp(Activity activity, int id) throws Exception {
        pull(activity, id, true);
    }

    /** Pulls a pull-to-refresh list up or down: it shows its spinner and asks its listener, as a user's drag does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void pull(Activity activity, int id, boolean up) throws Exception {
        PullToRefreshBase view = (PullToRefreshBase) activity.findViewById(id);
        // Puts the view into its refreshing state before its listener is asked, as a drag would;
        // refreshing() later reads that state. The flag here means up, the reverse of
        // ScreenTestBase.pull.
        view.setRefreshing(false);
        // The listener is private to PullToRefreshBase, so it is read through reflection on that
        // class.
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field(view, PullToRefreshBase.class, "mOnRefreshListener2");
        if (up) listener.onPullUpToRefresh(view);
        else listener.onPullDownToRefresh(view);
    }

    private static boolean refreshing(Activity activity, int id) {
        // Reads whether the list is still in the refreshing state that pull() put it in.
        return ((PullToRefreshBase<?>) activity.findViewById(id)).isRefreshing();
    }

    /** Nothing listens on port 1 of the machine: a request to this address fails on the network. */
    private static final String DEAD = "http://127.0.0.1:1/";

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared by exactly this class, not inherited ones, so
        // callers pass the declaring class (PullToRefreshBase, PaperActivity, VideoView).
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The view of page `index` of a question/video detail screen. */
    @SuppressWarnings("unchecked")
    private static View page(Activity detail, int index) throws Exception {
        // Reads the detail screen's private pageViews list, indexed like its pager, so a page that
        // is not current can be checked too.
        return ((List<View>) field(detail, detail.getClass(), "pageViews")).get(index);
    }

    /** The view and its parents up to root are visible. */
    private static boolean shown(View root, int id) {
        // Walks from the view up through its parents, and answers false at the first one that is
        // not VISIBLE. The root's own visibility is checked before the walk stops there.
        for (View v = root.findViewById(id); ; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
            if (v == root) return true;
        }
    }

    /** A small JPEG whose comment holds the text (the server finds questions by the keywords a picture contains). */
    private static void writePhoto(File file, String text) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Writes an 8x8 blank image through ImageIO to get a well-formed JPEG to splice into.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] img = jpeg.toByteArray(), comment = text.getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(file);
        // Copies the first two bytes, the JPEG start-of-image marker, so the comment segment
        // follows it directly.
        out.write(img, 0, 2);
        // A JPEG COM segment is the FF FE marker, then a big-endian length that counts its own two
        // bytes plus the text. The high byte is written as 0, so the text must stay under 254
        // bytes. For example, the five CJK characters used below take 15 UTF-8 bytes, so the
        // length is 17.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, (byte) (comment.length + 2)});
        out.write(comment);
        // The rest of the image follows unchanged after the inserted segment.
        out.write(img, 2, img.length - 2);
        out.close();
    }

    /** The load-more row a list has at its end. */
    private static void clickFooter(Activity activity, int id, String text) {
        ListView list = (ListView) list(activity.findViewById(id));
        // Footers take the last getFooterViewsCount positions of the adapter. For example, 20 rows
        // plus one header and one footer give a count of 22, so only position 21 is tried.
        for (int i = list.getAdapter().getCount() - list.getFooterViewsCount(); i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                // The wrapping adapter hands back the footer view itself, so clicking it runs the
                // listener the screen set on it.
                v.performClick();
                return;
            }
        }
        // Fails when no footer shows exactly this text.
        throw new AssertionError("no footer " + text);
    }

    /** Clicks the visible view showing this text (title bar buttons and the like). */
    private static void clickText(Activity activity, String text) {
        // Takes the first match in depth-first layout order, skipping hidden subtrees. On failure
        // it lists what is shown, to help diagnose.
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        v.performClick();
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so none of its children can match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void toast(final String text) throws Exception {
        // Only the latest toast is compared, so a toast that another one replaces before a poll is
        // missed, and the wait times out.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Study tab → bank → first knowledge point → its questions, shown at question `index`. */
    private static QuestionDetailActivity bankQuestions(MainActivity main, int bank, int index) throws Exception {
        // The grid has no headers, so bank is its position as given.
        clickRow(main, R.id.study_gridview, bank);
        KnowledgeActivityThree tree = next(main, KnowledgeActivityThree.class);
        // Takes the first knowledge point, whose questions the server returns before the detail
        // screen opens.
        clickRow(tree, R.id.knowledge_listview, 0);
        QuestionDetailActivity detail = waitNext(tree, QuestionDetailActivity.class);
        // Moves the pager to the question wanted, then settles so that page's content and pay
        // state load.
        detail.pager.setCurrentItem(index);
        settle();
        return detail;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void bankQuestionUnlockedWithCoins() throws Exception {
        String phone = "13800000003";
        MainActivity main = studyTab(phone);
        // Bank 2, question 1: a question behind payment.
        QuestionDetailActivity detail = bankQuestions(main, 2, 1);
        View second = page(detail, 1);
        assertTrue(shown(second, R.id.video_pay_info_layout));
        assertFalse(shown(second, R.id.question_answer_analyze_layout));
        // The balance is read just before paying, so the 3-coin charge is checked as a difference
        // whatever the account held before.
        float before = server.coins(phone);
        second.findViewById(R.id.video_pay_layout).performClick();
        // Waits for the success toast, which comes only after the server answers the purchase.
        toast("支付成功");
        assertTrue(shown(second, R.id.question_answer_analyze_layout));
        assertFalse(shown(second, R.id.video_pay_info_layout));
        assertEquals(before - 3, server.coins(phone), 0.001);
        // the server remembers the purchase: opened again, the question is unlocked
        View again = page(bankQuestions(main, 2, 1), 1);
        assertTrue(shown(again, R.id.question_answer_analyze_layout));
        assertFalse(shown(again, R.id.video_pay_info_layout));
    }

    @Test
    public void papersOfAProvinceOrAllPageByPage() throws Exception {
        MainActivity main = studyTab("13800000001");
        clickRow(main, R.id.study_gridview, 10); // after the nine banks and the video sets
        PaperActivity papers = next(main, PaperActivity.class);
        // The first page holds 20 papers.
        waitRows(papers, R.id.paper_listview, 20);
        // The province popup is a private field, read through reflection to check whether it is
        // showing.
        PopupWindow provinces = (PopupWindow) field(papers, PaperActivity.class, "provinceWindow");
        choose(papers, provinces, 2); // after 全部 and 北京
        // Only the six papers of the chosen province remain.
        waitRows(papers, R.id.paper_listview, 6);
        assertTrue(texts(papers).containsAll(Arrays.asList("上海试卷", "上海初一物理期中试卷（1）", "上海初三物理期末试卷（2）")));
        choose(papers, provinces, 0); // 全部: back to every province
        // After choosing the all-provinces entry, the default paper title appears again.
        assertTrue(texts(papers).contains(papers.getString(R.string.study_paper)));
        // the second page fails on the network: the papers stay shown and the load-more row asks for it again
        waitRows(papers, R.id.paper_listview, 20);
        // Only this static URL is swapped, and the finally block restores it even if the toast
        // never comes, so later requests and tests reach the server again.
        String url = ApiUrls.paperListsUrl;
        ApiUrls.paperListsUrl = DEAD + "paper/lists";
        try {
            clickFooter(papers, R.id.paper_listview, papers.getString(R.string.paper_load_more));
            toast(papers.getString(R.string.net_error));
        } finally {
            ApiUrls.paperListsUrl = url;
        }
        // A failed next page must not replace the list with the load-failed text.
        assertFalse(texts(papers).contains(papers.getString(R.string.netload_loadfail)));
        // Pages hold 20, so the total grows 20, 40, 53, with 13 on the last page. The fourth
        // footer click, made at 53, finds nothing more.
        for (int n : new int[] {20, 40, 53}) {
            waitRows(papers, R.id.paper_listview, n);
            clickFooter(papers, R.id.paper_listview, papers.getString(R.string.paper_load_more));
        }
        toast(papers.getString(R.string.video_no_data));
        assertEquals(53, rows(papers, R.id.paper_listview));
        // Row 52 is the last of the 53 papers.
        clickRow(papers, R.id.paper_listview, 52);
        PaperQuestionsActivity questions = next(papers, PaperQuestionsActivity.class);
        waitRows(questions, R.id.paper_question_listview, 5);
        assertTrue(texts(questions).contains("浙江初三物理期末试卷（2）"));
        clickRow(questions, R.id.paper_question_listview, 2);
        QuestionDetailActivity detail = next(questions, QuestionDetailActivity.class);
        // The detail pager opens at the clicked question's position.
        assertEquals(2, detail.pager.getCurrentItem());
    }

    /** The title bar's province button, then a province in its popup. */
    private static void choose(PaperActivity papers, PopupWindow provinces, int index) throws Exception {
        clickText(papers, papers.getString(R.string.paper_province));
        assertTrue(provinces.isShowing());
        AdapterView<?> list = (AdapterView<?>) provinces.getContentView();
        // The province list is loaded from the server, so the wait holds until all six entries are
        // there.
        waitFor(() -> list.getAdapter().getCount() == 6);
        // Item id equals position here; the screen is expected to read only the position.
        list.performItemClick(null, index, index);
        // Choosing a province closes the popup.
        assertFalse(provinces.isShowing());
    }

    @Test
    public void videoSetPlayedAndPaidVideoUnlocked() throws Exception {
        String phone = "13800000001";
        MainActivity main = studyTab(phone);
        clickRow(main, R.id.study_gridview, 9); // after the nine banks
        SpecialActivity sets = next(main, SpecialActivity.class);
        waitRows(sets, R.id.study_specail_lv, 3); // the sets without videos are left out
        assertTrue(texts(sets).contains("初一物理同步精讲"));
        // pulled down, the list lays out again (moved, its size kept) before the answer comes, then shows the sets again
        pull(sets, R.id.study_specail_lv, false);
        View setList = list(sets.findViewById(R.id.study_specail_lv));
        // Shifts the list down one pixel and keeps its height, so a relayout happens while the
        // refresh is pending.
        setList.layout(setList.getLeft(), setList.getTop() + 1, setList.getRight(), setList.getBottom() + 1);
        waitRows(sets, R.id.study_specail_lv, 3);
        clickRow(sets, R.id.study_specail_lv, 0);
        SpecialVideoListActivity videos = next(sets, SpecialVideoListActivity.class);
        View screen = videos.getWindow().getDecorView();
        waitRows(videos, R.id.study_specail_videolist_lv, 10);
        waitFor(() -> shown(screen, R.id.study_video_control_img)); // the free first video is ready to play
        assertFalse(shown(screen, R.id.video_pay_info_layout));
        videos.findViewById(R.id.study_video_control_img).performClick();
        // Playback starts at once, because the media info for these URLs has no preparation delay.
        assertTrue(((VideoView) videos.findViewById(R.id.study_video_play_videoview)).isPlaying());
        // The second video is a paid one, so its pay panel appears.
        clickRow(videos, R.id.study_specail_videolist_lv, 1);
        assertTrue(shown(screen, R.id.video_pay_info_layout));
        float before = server.coins(phone);
        videos.findViewById(R.id.video_pay_layout).performClick();
        toast("支付成功");
        assertFalse(shown(screen, R.id.video_pay_info_layout));
        // The server took 2 coins for the video.
        assertEquals(before - 2, server.coins(phone), 0.001);
        VideoView player = (VideoView) videos.findViewById(R.id.study_video_play_videoview);
        // The private path field holds the video that is playing. It is compared by identity after
        // the next page loads, 10 rows becoming 12.
        Object watched = field(player, VideoView.class, "path");
        pullUp(videos, R.id.study_specail_videolist_lv);
        waitRows(videos, R.id.study_specail_videolist_lv, 12);
        assertEquals(watched, field(player, VideoView.class, "path")); // the next page leaves the second video playing
    }

    @Test
    public void courseLessonsAndBuyingTheCourse() throws Exception {
        // A new account with 0 coins has not bought the course yet, whatever earlier runs did.
        String phone = freshUser();
        MainActivity main = studyTab(phone);
        clickRow(main, R.id.study_listview, 0);
        LessonRecordDetailActivity lessons = next(main, LessonRecordDetailActivity.class);
        waitRows(lessons, R.id.lesson_listview, 4);
        assertTrue(texts(lessons).containsAll(Arrays.asList("初一物理名师微课", "2. 声音的产生与传播（第2讲）")));
        clickRow(lessons, R.id.lesson_listview, 1);
        // Lesson 1 of the course still shows the pay panel on its page.
        assertTrue(shown(page(next(lessons, VideoDetailActivity.class), 1), R.id.video_pay_info_layout));

        clickText(lessons, lessons.getString(R.string.payment));
        CourseDetailActivity order = waitNext(lessons, CourseDetailActivity.class);
        assertTrue(texts(order).contains("初一物理名师微课"));
        order.findViewById(R.id.course_detail_pay).performClick();
        ChoosePayWay pay = waitNext(order, ChoosePayWay.class);
        pay.findViewById(R.id.study_choose_payway_tv).performClick();
        // While the payment flag is unset, paying fails and the pay screen stays open.
        toast("支付失败");
        assertFalse(pay.isFinishing());
        AlipayUtil.setTestPaid(true);
        pay.findViewById(R.id.study_choose_payway_tv).performClick();
        waitNext(pay, PayResultActivity.class);
        // A paid order opens the result screen and closes the pay screen.
        assertTrue(pay.isFinishing());
        // bought: the course's lessons play without paying
        clickRow(main, R.id.study_listview, 0);
        lessons = next(main, LessonRecordDetailActivity.class);
        clickRow(lessons, R.id.lesson_listview, 1);
        assertFalse(shown(page(next(lessons, VideoDetailActivity.class), 1), R.id.video_pay_info_layout));
    }

    @Test
    public void searchPagesThroughVideosAndQuestions() throws Exception {
        SearchActivity search = search("声现象");
        // Both lists ask the same question endpoint, and each page holds 10.
        waitRows(search, R.id.video_lv, 10); // questions with a video
        waitRows(search, R.id.question_lv, 10);
        pullUp(search, R.id.question_lv);
        // The second page brings 8 more, to 18. The third pull gets nothing and only toasts, so
        // the count stays at 18.
        waitRows(search, R.id.question_lv, 18);
        pullUp(search, R.id.question_lv);
        toast(search.getString(R.string.video_no_data));
        assertEquals(18, rows(search, R.id.question_lv));
        clickRow(search, R.id.question_lv, 17);
        QuestionDetailActivity detail = next(search, QuestionDetailActivity.class);
        // The detail pager opens at the clicked row, position 17.
        assertEquals(17, detail.pager.getCurrentItem());
        // from a question with video to one without: its page shows the text and no video
        detail.pager.setCurrentItem(15);
        settle();
        assertFalse(shown(page(detail, 15), R.id.videoview_frame));
        assertTrue(shown(page(detail, 15), R.id.question_answer_analyze_layout));
    }

    @Test
    public void searchPageFailingOnTheNetworkIsAskedAgainAndReusedRowsKeepTheirQuestion() throws Exception {
        SearchActivity search = search("声现象");
        waitRows(search, R.id.video_lv, 10);
        waitRows(search, R.id.question_lv, 10);
        String url = ApiUrls.questionListsUrl;
        // Both lists use this one URL, so swapping it fails both pulls at once.
        ApiUrls.questionListsUrl = DEAD + "question/lists";
        try {
            pullUp(search, R.id.video_lv);
            pullUp(search, R.id.question_lv);
            toast(search.getString(R.string.net_error));
            // Both lists must leave their refreshing state after the failure, or later pulls would
            // find them still busy.
            waitFor(() -> !refreshing(search, R.id.video_lv) && !refreshing(search, R.id.question_lv));
        } finally {
            ApiUrls.questionListsUrl = url;
        }
        assertFalse(texts(search).contains(search.getString(R.string.netload_loadfail)));
        pullUp(search, R.id.video_lv);
        pullUp(search, R.id.question_lv);
        // The same pulls, now against the real URL, load the missed pages: 12 videos and 18
        // questions.
        waitRows(search, R.id.video_lv, 12);
        waitRows(search, R.id.question_lv, 18);

        // a row of the second page, not shown yet, is reused for the first question before its content is ready
        for (int id : new int[] {R.id.video_lv, R.id.question_lv}) {
            ListView list = (ListView) list(search.findViewById(id));
            Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            // A new row for position 0 gives the expected question once its content has settled.
            String first = content(adapter.getView(0, null, list));
            // The last row is built for its own position, then handed back as the recycled view
            // for position 0. It must end with position 0's question, even though content for the
            // last position may still be on its way to it.
            View row = adapter.getView(adapter.getCount() - 1, null, list);
            adapter.getView(0, row, list);
            assertEquals(first, content(row));
        }
    }

    /** The question text of a list row once its content tasks are done. */
    private static String content(View row) throws Exception {
        // Row content loads in tasks after getView, so the looper is run before the text is read.
        settle();
        return ((TextView) row.findViewById(R.id.question_content)).getText().toString();
    }

    private static SearchActivity search(String text) throws Exception {
        MainActivity main = studyTab("13800000001");
        main.findViewById(R.id.study_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText(text);
        // The keyboard's send action starts the search, as the screen's editor listener handles
        // it.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        return search;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureSearchAskAndHistory() throws Exception {
        MainActivity main = studyTab("13800000001");
        main.findViewById(R.id.study_camera).performClick();
        MyCameraActivity camera = next(main, MyCameraActivity.class);
        // The camera screen asks the system camera for a photo, with the file to fill in its
        // EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo's comment carries the words the server matches questions by.
        writePhoto(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "声音的特性");
        // Returning RESULT_OK, as the camera would, makes the screen open the search result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        PicSearchActivity result = next(camera, PicSearchActivity.class);
        waitRows(result, R.id.search_result_list, 3);
        assertTrue(texts(result).toString().contains("关于“声音的特性”"));
        clickRow(result, R.id.search_result_list, 1);
        assertEquals(1, next(result, QuestionDetailActivity.class).pager.getCurrentItem());
        result.findViewById(R.id.search_tran_study_layout).performClick(); // ask a teacher with the photo
        // Asking a teacher carries the same photo into the ask screen.
        assertTrue(shown(next(result, AskEditActivity.class).getWindow().getDecorView(), R.id.ask_img));

        main.findViewById(R.id.study_camera_record).performClick();
        PictureRecordActivity records = next(main, PictureRecordActivity.class);
        // The search just made left one record in the history.
        waitRows(records, R.id.picture_record_list, 1);
        clickRow(records, R.id.picture_record_list, 0);
        PictureRecordDetailActivity record = next(records, PictureRecordDetailActivity.class);
        waitRows(record, R.id.picture_record_question_list, 3);
        clickRow(record, R.id.picture_record_question_list, 2);
        assertEquals(2, next(record, QuestionDetailActivity.class).pager.getCurrentItem());
        // the delete button of the row's swipe menu
        ListView list = (ListView) records.findViewById(R.id.picture_record_list);
        // Builds the first row as the list would, because its swipe menu's buttons live inside the
        // row.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // Deleting the only record empties the list and shows the empty view.
        assertEquals(0, rows(records, R.id.picture_record_list));
        assertTrue(shown(records.getWindow().getDecorView(), R.id.picture_record_empty));
        // No file in the app's files directory still has picrecord in its name.
        assertFalse(Arrays.toString(records.fileList()).contains("picrecord"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void tooFewCoinsLeadsToBuyingCoinsAndVipSeesAll() throws Exception {
        String phone = freshUser();
        // Bank 1, question 0 is paid, and the new account has no coins.
        QuestionDetailActivity detail = bankQuestions(studyTab(phone), 1, 0);
        View first = page(detail, 0);
        assertTrue(shown(first, R.id.video_pay_info_layout));
        first.findViewById(R.id.video_pay_layout).performClick();
        // With too few coins, a dialog explains instead of charging.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(detail.getString(R.string.dialog_zentavex_info), ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString());
        // Confirming the dialog leads to the coin purchase screen.
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertEquals(BuyZentavexActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Nothing was charged, and the answer stays hidden.
        assertEquals(0, server.coins(phone), 0.001);
        assertFalse(shown(first, R.id.question_answer_analyze_layout));

        // a VIP sees a paid question's answer and analysis without paying
        String vip = "13800000002";
        float coins = server.coins(vip);
        // Bank 2, question 0 is shown to the VIP account with its answer open.
        View paid = page(bankQuestions(studyTab(vip), 2, 0), 0);
        assertFalse(shown(paid, R.id.video_pay_info_layout));
        assertTrue(shown(paid, R.id.question_answer_analyze_layout));
        // The VIP's balance is unchanged.
        assertEquals(coins, server.coins(vip), 0.001);
    }

    @Test
    public void emptyKeywordRefusedAndNoMatchShowsNoData() throws Exception {
        SearchActivity search = search("");
        // An empty keyword only toasts; no list loads.
        toast(search.getString(R.string.study_search_empty_error));
        assertEquals(0, rows(search, R.id.question_lv));
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("火星");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A keyword with no matches shows the no-data text, and both lists stay empty.
        waitFor(() -> texts(search).contains(search.getString(R.string.video_no_data)));
        assertEquals(0, rows(search, R.id.question_lv));
        assertEquals(0, rows(search, R.id.video_lv));
    }

    @Test
    public void scanOpensTheQrScanner() throws Exception {
        MainActivity main = studyTab("13800000001");
        main.findViewById(R.id.study_scan).performClick();
        // The app hands scanning to zxing's CaptureActivity, so only the started screen is
        // checked.
        next(main, CaptureActivity.class); // the app hands the scan to zxing's screen and reads no result
    }
}
