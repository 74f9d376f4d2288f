/*
 * Runs the student question and answer tab through its real screens under Robolectric against the
 * test server: browsing and filtering the public list, asking with a photo and inviting helpers,
 * answering, accepting, reporting, the lists of one's own questions and answers, the rankings, and
 * the rules the server enforces. Other users' actions go straight through api() as HTTP calls, so
 * a test can set up askers, answerers and accepts that the screens must then show. Replies arrive
 * asynchronously, so screen checks poll with waitFor, and list contents are read from adapters
 * rather than from drawn rows. The nested shadow lets picked photo files decode in image views.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.student.AskDetailActivity;
import com.zentavex.study.activity.student.AskEditActivity;
import com.zentavex.study.activity.student.AskEditTwoActivity;
import com.zentavex.study.activity.student.MyAskAnswerActivity;
import com.zentavex.study.activity.student.StatStudentActivity;
import com.zentavex.study.activity.student.StudentFragment;
import com.zentavex.study.activity.student.StudentScheduleActivity;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.widget.AcceptSuccessDialog;
import com.zentavex.study.widget.ChooseView;
import com.zentavex.study.widget.GainCoinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Issue 9: the student Q&A tab, through the real screens against stubs/server. */
@Config(shadows = AskTest.FileImageDecoder.class)
public class AskTest extends ScreenTestBase {

    /**
     * Robolectric leaves SDK 35's file-descriptor decoder of ImageDecoder unshadowed, so
     * ImageView.setImageURI(file) (the picked photo's thumbnail) would fail: read the file as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * The descriptor is wrapped in a stream and decoded through an 8192-byte buffer; the given
         * length and preferAnimation are not used.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void listsPublicQuestionsWithMyStatsAndOpensOne() throws Exception {
        // The count of unaccepted questions comes from the server for this user, and the header
        // message must carry that same number.
        final MainActivity main = studentTab(login("13800000003", "123456"));
        // 1003's ask 202 has an answer that is not accepted yet
        int open = api("ask/stat", "token", server.tokenOf("13800000003")).getJSONObject("data")
                .getJSONObject("askStat").getIntValue("noaccept");
        assertTrue(open > 0);
        waitFor(() -> texts(main).contains("您有" + open + "个问题未采纳同学的答复,请及时采纳!"));
        click(publicList(main), 1); // the header opens my unaccepted questions
        final MyAskAnswerActivity unaccepted = next(main, MyAskAnswerActivity.class);
        waitFor(() -> texts(unaccepted).contains("铁生锈是物理变化还是化学变化？"));
        // Question 201 is opened from the public list; both its accepted answer and its own text
        // must be shown.
        final AskDetailActivity detail = openAsk(main, publicList(main), 201);
        waitFor(() -> texts(detail).contains("声音遇到障碍物会反射回来，这就是回声。"));
        assertTrue(texts(detail).contains("为什么我们能听到回声？"));
        assertTrue(texts(detail).contains("已采纳"));
    }

    @Test
    public void asksWithPhotoGradeSubjectAndInvites() throws Exception {
        // Three fresh users are made; only the first one's phone is kept, to find it among the
        // invite candidates.
        String helper = freshUser();
        freshUser();
        freshUser(); // with 王老师 and 小刚, more than four of 小明's grade and subject
        // The main screen's controller is kept so the test can pause and resume it later, which
        // makes the public list reload.
        ActivityController<MainActivity> ctl = loginKeep("13800000001", "123456");
        final MainActivity main = studentTab(ctl.get());
        float coins = server.coins("13800000001");
        final AskEditActivity edit = menu(main, R.id.student_ask, AskEditActivity.class);
        ((EditText) edit.findViewById(R.id.content)).setText("  凸透镜成像的规律是什么？\n");
        // Item 1 of the photo dialog is the gallery; after the crop the thumbnail must be visible.
        pickPhoto(edit, 1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ask_img).getVisibility());
        chooseGradeSubject(edit, "初中", "化学");
        assertEquals("初中/化学", text(edit, R.id.subject));
        edit.findViewById(R.id.position).performClick(); // the location stand-in delivers nothing
        assertEquals("所在地区", text(edit, R.id.position));

        // Sending an ask earns 2 coins: the dialog shows +2, and both the server and the app's
        // cached user detail rise by 2 from the count read before.
        byText(edit, edit.getString(R.string.send)).performClick();
        waitFor(edit::isFinishing); // once the coin dialog has gone
        assertEquals("+2", coinDialogText());
        assertEquals(coins + 2, server.coins("13800000001"), 0.01);
        assertEquals(coins + 2, Float.parseFloat(BaseApplication.getApplication().getUserDetail().getCoin().getCoins()), 0.01);

        final AskEditTwoActivity two = next(edit, AskEditTwoActivity.class);
        final GridView grid = (GridView) two.findViewById(R.id.invite_student);
        // The invite grid shows four candidates at a time.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertTrue(texts(two).contains("凸透镜成像的规律是什么？"));
        // A new user's nickname is this prefix followed by the last four digits of the phone, so
        // 13701234567 is listed as the prefix plus 4567.
        String helperNick = "用户" + helper.substring(7);
        List<String> firstBatch = gridNicks(grid);
        assertFalse(firstBatch.contains("化学达人")); // 2 answers, but not of 小明's grade and subject (初中 物理)
        assertTrue(two.findViewById(R.id.change).isEnabled()); // more than four to choose from
        two.findViewById(R.id.change).performClick();
        // A click on change must bring a different batch.
        assertFalse(firstBatch.equals(gridNicks(grid)));
        // Batches change on each click; ten tries bound the loop, and the assertion after it fails
        // if the helper never turned up.
        for (int i = 0; i < 10 && !gridNicks(grid).contains(helperNick); i++) {
            two.findViewById(R.id.change).performClick(); // and on until the helper is in the batch
        }
        assertTrue(gridNicks(grid).contains(helperNick));
        // Inviting closes the screen; the helper's message list, read with the helper's own token,
        // must then hold the invitation.
        two.findViewById(R.id.invite).performClick();
        waitFor(two::isFinishing);
        assertTrue(api("message/lists", "token", token(helper, "123456"), "type", "1").toJSONString()
                .contains("小明邀请你回答问题"));
        // The newest of the user's own asks is first in the mine list, which is the one just sent;
        // its stored picture must be a JPEG.
        int askId = api("ask/lists", "token", server.tokenOf("13800000001"), "mine", "1")
                .getJSONObject("data").getJSONArray("lists").getJSONObject(0).getJSONObject("ask").getIntValue("id");
        assertTrue(isJpeg(api("ask/get", "ask_id", "" + askId).getJSONObject("data").getJSONObject("askPic").getString("url")));

        ctl.pause().resume(); // back on the public list, which reloads
        waitFor(() -> texts(main).contains("凸透镜成像的规律是什么？"));
        final MyAskAnswerActivity mine = menu(main, R.id.student_ask_my, MyAskAnswerActivity.class);
        waitFor(() -> texts(mine).contains("凸透镜成像的规律是什么？"));
        // The home tab's ask count must match the server's ask_num once switching to tab 0 has
        // reloaded it.
        String asks = api("user/get", "token", server.tokenOf("13800000001")).getJSONObject("data")
                .getJSONObject("askAnswerStat").getString("ask_num");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0); // Home reloads the counts
        waitFor(() -> asks.equals(text(main, R.id.questions_num)));
    }

    @Test
    public void answersWithTextAndPhoto() throws Exception {
        // 13800000002 answers question 204: an empty answer is refused at once with a toast, then
        // a text with a photo earns 1 coin.
        final MainActivity main = studentTab(login("13800000002", "123456"));
        float coins = server.coins("13800000002");
        final AskDetailActivity detail = openAsk(main, publicList(main), 204);
        // The answer bar appears only once the detail has loaded and the user may answer.
        waitFor(() -> detail.findViewById(R.id.send_group).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.answer_send).performClick();
        assertEquals("回答内容不能为空", ShadowToast.getTextOfLatestToast());

        final EditText input = (EditText) detail.findViewById(R.id.answer_content);
        input.setText("生产者是起点，通常是绿色植物。");
        pickPhoto(detail, 0);
        detail.findViewById(R.id.answer_send).performClick();
        // the input keeps the text until the server's answer has come (coin dialog first, then the input is cleared)
        waitFor(() -> input.length() == 0);
        assertEquals("+1", coinDialogText());
        assertEquals(coins + 1, server.coins("13800000002"), 0.01);
        // The newest answer is first in the question's answer list; its text and stored picture
        // are checked on the server.
        JSONObject answer = api("ask/answer/lists", "ask_id", "204").getJSONObject("data").getJSONArray("lists")
                .getJSONObject(0);
        assertEquals("生产者是起点，通常是绿色植物。", answer.getJSONObject("answer").getString("content"));
        assertTrue(isJpeg(answer.getJSONObject("answerPic").getString("url")));
        final int answerId = answer.getJSONObject("answer").getIntValue("id");
        waitFor(() -> answerRow(detail, answerId) != null); // the list reloads with the new answer
        // The row is built from the adapter's current item, so the text check reads the answer as
        // the screen would draw it.
        assertTrue(find(answerRow(detail, answerId), v -> v instanceof TextView
                && "生产者是起点，通常是绿色植物。".equals(((TextView) v).getText().toString())) != null);
    }

    @Test
    public void acceptsAnAnswerToMyQuestion() throws Exception {
        // 13800000001 owns question 205, and 13800000003 wrote answer 305. Accepting shows the
        // success dialog, swaps the button for the accepted mark, hides the answer bar, pays the
        // answerer 5 coins, and the server records 305 as the question's accepted answer.
        final MainActivity main = studentTab(login("13800000001", "123456"));
        float coins = server.coins("13800000003");
        final AskDetailActivity detail = openAsk(main, publicList(main), 205);
        waitFor(() -> answerRow(detail, 305) != null);
        View accept = answerRow(detail, 305).findViewById(R.id.accept_btn);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AcceptSuccessDialog);
        assertEquals(View.VISIBLE, answerRow(detail, 305).findViewById(R.id.accept).getVisibility());
        assertEquals(View.GONE, answerRow(detail, 305).findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.send_group).getVisibility());
        assertEquals(coins + 5, server.coins("13800000003"), 0.01);
        assertEquals(305, api("ask/get", "ask_id", "205").getJSONObject("data").getJSONObject("ask").getIntValue("answer_id"));
    }

    @Test
    public void reportsAQuestionAndAnAnswerOnce() throws Exception {
        // A question and an answer by two fresh users, reported by a third account. The first
        // report of the question succeeds and a second is refused; the answer is reported through
        // the menu popup of its row.
        String asker = freshUser(), answerer = freshUser();
        int askId = newAsk(token(asker, "123456"), "高中英语的虚拟语气怎么用？", 3, 3);
        int answerId = newAnswer(token(answerer, "123456"), askId, "看条件句的时间。");
        final MainActivity main = studentTab(login("13800000003", "123456"));
        final AskDetailActivity detail = openAsk(main, publicList(main), askId);
        waitFor(() -> answerRow(detail, answerId) != null);

        byText(detail, "举报").performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        byText(detail, "举报").performClick();
        waitFor(() -> "你已经举报过了".equals(ShadowToast.getTextOfLatestToast()));

        // The count is taken first because the answer report's toast has the same text as the
        // first question report; only one more toast proves the answer report.
        int toasts = ShadowToast.shownToastCount();
        answerRow(detail, answerId).findViewById(R.id.answer_message_tv).performClick();
        inWindows(R.id.answer_report_tv).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1 && "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsMyQuestionsAllAndUnaccepted() throws Exception {
        // The tab bar buttons switch the pager: the answers button to page 2, the asks button to
        // page 1.
        final MainActivity main = studentTab(login("13800000004", "654321"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        main.findViewById(R.id.tab_answer_my).performClick(); // the tab bar's pages
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.tab_ask_my).performClick();
        assertEquals(1, pager.getCurrentItem());
        final MyAskAnswerActivity mine = menu(main, R.id.student_ask_my, MyAskAnswerActivity.class);
        // 204 (食物链…, newest) is listed first, then 201 (回声, accepted)
        waitFor(() -> askIds(mine).containsAll(Arrays.asList(204, 201)) && texts(mine).contains("食物链的起点一定是植物吗？"));
        // tbn2 is the second filter: unaccepted among one's questions, so 204 stays and the
        // accepted 201 goes, and the rows carry the pending label.
        filter(mine, R.id.tbn2);
        // the title changes at once, the list only when the filtered page has come
        waitFor(() -> askIds(mine).contains(204) && !askIds(mine).contains(201)
                && texts(mine).contains("食物链的起点一定是植物吗？") && !texts(mine).contains("为什么我们能听到回声？"));
        assertTrue(texts(mine).contains("待采纳"));
    }

    @Test
    public void listsMyAnswersAllAndAccepted() throws Exception {
        final MainActivity main = studentTab(login("13800000002", "123456"));
        final MyAskAnswerActivity mine = menu(main, R.id.student_answer_my, MyAskAnswerActivity.class);
        // other tests may have answered newer questions as this user: look at the list's data, not the screen
        waitFor(() -> askIds(mine).containsAll(Arrays.asList(203, 202, 201)));
        // In the answers list the same second filter keeps accepted answers.
        filter(mine, R.id.tbn2);
        // accepted: 203 (光从空气…, newer) and 201 (回声), not 202 (铁生锈…)
        waitFor(() -> askIds(mine).containsAll(Arrays.asList(203, 201)) && !askIds(mine).contains(202)
                && texts(mine).contains("光从空气斜射入水中，折射角怎么变化？")
                && !texts(mine).contains("铁生锈是物理变化还是化学变化？"));
    }

    @Test
    public void showsMyRankAndRankingsByDayWeekAndMonth() throws Exception {
        // The ranking screen loads one page per tab; each step compares the screen's message with
        // what the server's myRank gives for the same type and order.
        final MainActivity main = studentTab(login("13800000002", "123456"));
        String token = server.tokenOf("13800000002");
        main.findViewById(R.id.ranKing_layout).performClick();
        final StatStudentActivity stat = next(main, StatStudentActivity.class);
        final TextView message = (TextView) stat.findViewById(R.id.message_tv);
        // one request a click: day, week, month of the answer ranking, then the accept ranking by month, week, day
        int[][] steps = {{0, 1, 1}, {R.id.tab_week_stat, 1, 2}, {R.id.tab_month_stat, 1, 3}, {R.id.accept_tab, 2, 3},
                {R.id.tab_week_stat, 2, 2}, {R.id.tab_day_stat, 2, 1}};
        for (int[] step : steps) {
            if (step[0] != 0) stat.findViewById(step[0]).performClick();
            final String expected = api("ask/myRank", "token", token, "type", "" + step[1], "order", "" + step[2])
                    .getJSONObject("data").getJSONObject("myRank").getString("message");
            // The expected text is fetched after the click, from the same server state the
            // screen's own request sees.
            waitFor(() -> expected.equals(message.getText().toString()));
        }
        // The last step is the day page, whose message opens with the text for today.
        assertTrue(message.getText().toString().startsWith("今天你"));
        // the month page was last loaded with the accept ranking: its leader is listed
        JSONArray top = api("ask/answer/stat", "type", "2", "list_type", "3").getJSONObject("data").getJSONArray("lists");
        // The leader check is skipped when the month's accept ranking is empty.
        if (!top.isEmpty()) {
            final String leader = top.getJSONObject(0).getJSONObject("user").getString("nick");
            waitFor(() -> texts(stat).contains(leader));
        }
    }

    @Test
    public void filtersPublicQuestionsByGradeSubjectAndState() throws Exception {
        // Two questions in grade 2, subject 5: one with no answer, one with an answer that is not
        // accepted. Filtering by that grade, subject and the unaccepted state must list both and
        // nothing outside them.
        int unanswered = newAsk(token(freshUser(), "123456"), "声音在真空中能传播吗？", 2, 5);
        int answered = newAsk(token(freshUser(), "123456"), "回声测距怎么算？", 2, 5);
        newAnswer(token(freshUser(), "123456"), answered, "距离等于声速乘时间的一半。");
        final MainActivity main = studentTab(login("13800000004", "654321"));
        waitFor(() -> positionOf(publicList(main), answered) > 0); // the first, unfiltered page
        filterPublicList(main, "初中", "物理", "未采纳");
        final ListView list = publicList(main);
        waitFor(() -> positionOf(list, unanswered) > 0 && positionOf(list, answered) > 0);
        // Every question row left must have grade 2, subject 5 and answer_id 0, the value of a
        // question with no accepted answer; other adapter items are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AskDetail) {
                AskDetail a = (AskDetail) item;
                assertEquals(2, a.getKGrade().getId());
                assertEquals(5, a.getKSubject().getId());
                assertEquals(0, a.getAsk().getAnswer_id());
            }
        }
    }

    @Test
    public void questionsAskedInOneSecondAllComePageByPage() throws Exception {
        // Twelve questions made back to back by one user, the newest last in ids. The first page
        // holds ten, so the two oldest come only with the next page, and none may be skipped even
        // though they share a timestamp.
        String token = token(freshUser(), "123456");
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++) ids.add(newAsk(token, "同一秒的问题" + i, 2, 5));
        final MainActivity main = studentTab(login("13800000004", "654321"));
        waitFor(() -> positionOf(publicList(main), ids.get(11)) > 0); // the newest 10 on the first page
        pull((PullToRefreshListView) main.findViewById(R.id.listview), false); // pulled up at the end
        waitFor(() -> positionOf(publicList(main), ids.get(1)) > 0 && positionOf(publicList(main), ids.get(0)) > 0);
    }

    @Test
    public void guestWhoTapsAskIsSentToLogIn() throws Exception {
        // A guest sees the rules header instead of the unaccepted one, and it opens the rules
        // page. My asks, the rankings and the ask menu each send the guest to the login screen;
        // after logging in, the ask entry goes on to the ask screen.
        final LoginActivity first = start(LoginActivity.class, new Intent().putExtra("From", 1));
        first.findViewById(R.id.tourist_login).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        MainActivity main = studentTab(next(first, MainActivity.class));
        waitFor(() -> !main.findViewById(R.id.noaccept_layout).isShown()); // nothing to accept: the rules header
        assertTrue(main.findViewById(R.id.rule).isShown());
        click(publicList(main), 1);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("page/ask_rule"));
        main.findViewById(R.id.tab_ask_my).performClick();
        // The support library puts the fragment's index in the upper bits of a request made from a
        // fragment, so only the low 16 bits are compared; the all-questions tab must stay checked.
        assertEquals(StudentFragment.REQUEST_MY_ASK, shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_ask_all)).isChecked());
        main.findViewById(R.id.ranKing_layout).performClick();
        next(main, LoginActivity.class);

        // The ask menu asks for a login with a result; the login screen is run on that intent, and
        // handing its result code back must open the ask screen.
        titleRight(main, 0).performClick();
        inWindows(R.id.student_ask).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        final LoginActivity gate = start(LoginActivity.class, asked.intent);
        ((EditText) gate.findViewById(R.id.login_username)).setText("13800000004");
        ((EditText) gate.findViewById(R.id.login_passwd)).setText("654321");
        gate.findViewById(R.id.login_submit).performClick();
        waitFor(gate::isFinishing);
        shadowOf(main).receiveResult(asked.intent, shadowOf(gate).getResultCode(), null);
        next(main, AskEditActivity.class);
    }

    @Test
    public void opensAQuestionFromAPushWithoutCoins() throws Exception {
        // A push opens the detail screen with the question id as a string extra; viewing it must
        // not change the cached coin count.
        login("13800000003", "123456");
        float coins = Float.parseFloat(BaseApplication.getApplication().getUserDetail().getCoin().getCoins());
        final AskDetailActivity detail = start(AskDetailActivity.class, new Intent().putExtra("askId", "201"));
        waitFor(() -> texts(detail).contains("声音遇到障碍物会反射回来，这就是回声。"));
        assertTrue(texts(detail).contains("为什么我们能听到回声？"));
        assertEquals(coins, Float.parseFloat(BaseApplication.getApplication().getUserDetail().getCoin().getCoins()), 0.01);
    }

    @Test
    public void takesAPhotoOnTheAskScreenOpenedFromPictureSearch() throws Exception {
        // Opened from picture search, the ask screen shows the searched file at once; taking a new
        // photo must leave the thumbnail shown.
        login("13800000004", "654321");
        File searched = File.createTempFile("searched", ".jpg");
        writeJpeg(Uri.fromFile(searched));
        AskEditActivity edit = start(AskEditActivity.class, new Intent().putExtra("img_url", searched.getPath()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ask_img).getVisibility());
        pickPhoto(edit, 0); // take a new photo in place of the searched one
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ask_img).getVisibility());
    }

    @Test
    public void publicListReloadsAfterAFilterAndAPullWithNothingLeft() throws Exception {
        // A filter and a pull each replace the public list's data; laying the rows out right after
        // each checks the list was told of the change, both before and after the reply.
        String asker = freshUser();
        int askId = newAsk(token(asker, "123456"), "细胞呼吸在哪里进行？", 3, 7); // 高中 生物: no other test asks there
        int answerId = newAnswer(token(freshUser(), "123456"), askId, "主要在线粒体。");
        final MainActivity main = studentTab(login("13800000004", "654321"));
        final ListView list = publicList(main);
        waitFor(() -> positionOf(list, askId) > 0);
        filterPublicList(main, "高中", "生物", "未采纳");
        layOut(list); // a tap before the filtered page has come
        // Only this question matches grade 3, subject 7 and unaccepted, so the list holds one
        // question.
        waitFor(() -> positionOf(list, askId) > 0 && askCount(list) == 1);
        // the asker accepts on another device: the unaccepted list has nothing left
        api("ask/answer/accept", "token", token(asker, "123456"), "answer_id", "" + answerId);
        // Pulling down reloads the filtered first page, which now holds no questions.
        pull((PullToRefreshListView) main.findViewById(R.id.listview), true);
        waitFor(() -> askCount(list) == 0);
        layOut(list);
    }

    @Test
    public void rankingsReloadOnAPullDown() throws Exception {
        // An accepted answer is made first so the rankings have an entry to list.
        String asker = freshUser(), answerer = freshUser();
        int askId = newAsk(token(asker, "123456"), "植物的蒸腾作用有什么意义？", 2, 7);
        api("ask/answer/accept", "token", token(asker, "123456"), "answer_id",
                "" + newAnswer(token(answerer, "123456"), askId, "促进水和无机盐的运输。"));
        final MainActivity main = studentTab(login("13800000002", "123456"));
        main.findViewById(R.id.ranKing_layout).performClick();
        StatStudentActivity stat = next(main, StatStudentActivity.class);
        // Each page's list is read by reflection from the screen's fragments; it must show rows,
        // reload on a pull down, stand a layout pass before the reply and show rows again.
        for (String page : new String[] {"dayFragment", "weekFragment"}) { // the answer and the accept ranking
            final PullToRefreshListView view = (PullToRefreshListView) field(field(stat, page), "listView");
            final ListView list = view.getRefreshableView();
            waitFor(() -> rows(list) > 0);
            pull(view, true);
            layOut(list); // a tap before the reply
            waitFor(() -> rows(list) > 0);
        }
    }

    @Test
    public void myListsStartFromTheTopOnAFilterAndFollowAccepts() throws Exception {
        // Twelve questions by one asker, each later answered by one answerer, exercise paging,
        // filters and accepts in both users' own lists.
        String asker = freshUser(), answerer = freshUser();
        String askerToken = token(asker, "123456"), answererToken = token(answerer, "123456");
        List<Integer> asks = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++) asks.add(newAsk(askerToken, "光合作用的第" + i + "个问题", 2, 7));
        MainActivity main = studentTab(login(asker, "123456"));
        final MyAskAnswerActivity mine = menu(main, R.id.student_ask_my, MyAskAnswerActivity.class);
        // Ten per page, so the pull up brings the last two.
        waitFor(() -> askIds(mine).size() == 10);
        pull((PullToRefreshListView) mine.findViewById(R.id.listview), false); // the next page
        waitFor(() -> askIds(mine).size() == 12);
        filter(mine, R.id.tbn2); // unaccepted: all of them, newest first
        // The filter starts again from the first page: ten listed, newest first.
        waitFor(() -> askIds(mine).size() == 10 && askIds(mine).get(0).equals(asks.get(11)));
        // all answered and accepted on other devices: a pull down finds none unaccepted
        for (int id : asks) api("ask/answer/accept", "token", askerToken, "answer_id", "" + newAnswer(answererToken, id, "见课本。"));
        pull((PullToRefreshListView) mine.findViewById(R.id.listview), true);
        waitFor(() -> askIds(mine).isEmpty());
        layOut(((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView());

        // the answerer's accepted answers, opened directly, then all of them
        login(answerer, "123456");
        // The answers list is opened straight on the accepted filter through its extras; switching
        // to tbn1 lists all answers again from the first page.
        final MyAskAnswerActivity answers = start(MyAskAnswerActivity.class,
                new Intent().putExtra("operatorType", 2).putExtra("stateType", 2));
        waitFor(() -> askIds(answers).size() == 10);
        pull((PullToRefreshListView) answers.findViewById(R.id.listview), false);
        waitFor(() -> askIds(answers).size() == 12);
        filter(answers, R.id.tbn1);
        waitFor(() -> askIds(answers).size() == 10 && askIds(answers).get(0).equals(asks.get(11)));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void onlyTheAskerAcceptsAndOnlyOnce() throws Exception {
        // One question answered by two fresh users. The asker opens two detail screens on it;
        // after the first accepts B's answer, the second still shows an accept button for C's,
        // which the server refuses, so C's coins stay and B's rise by 5.
        String asker = freshUser(), b = freshUser(), c = freshUser();
        int askId = newAsk(token(asker, "123456"), "浮力的大小和什么有关？", 2, 5);
        int answerB = newAnswer(token(b, "123456"), askId, "和排开液体的重力有关。");
        int answerC = newAnswer(token(c, "123456"), askId, "和液体密度、排开体积有关。");
        float coinsB = server.coins(b), coinsC = server.coins(c);

        MainActivity main = studentTab(login(asker, "123456"));
        final AskDetailActivity first = openAsk(main, publicList(main), askId);
        final AskDetailActivity stale = openAsk(main, publicList(main), askId);
        waitFor(() -> answerRow(first, answerC) != null && answerRow(stale, answerC) != null);
        assertEquals(View.GONE, first.findViewById(R.id.send_group).getVisibility()); // the asker does not answer
        View staleButton = answerRow(stale, answerC).findViewById(R.id.accept_btn);
        answerRow(first, answerB).findViewById(R.id.accept_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AcceptSuccessDialog);
        // the other screen, drawn before, still offers the button; the server refuses a second accept
        assertEquals(View.VISIBLE, staleButton.getVisibility());
        staleButton.performClick();
        waitFor(() -> "该问题已经采纳过答案".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coinsB + 5, server.coins(b), 0.01);
        assertEquals(coinsC, server.coins(c), 0.01);

        // an answerer sees no accept button and, the question being accepted, no input bar
        main = studentTab(login(c, "123456"));
        final AskDetailActivity other = openAsk(main, publicList(main), askId);
        waitFor(() -> answerRow(other, answerC) != null);
        assertEquals(View.GONE, answerRow(other, answerB).findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, answerRow(other, answerC).findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.VISIBLE, answerRow(other, answerB).findViewById(R.id.accept).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.send_group).getVisibility());
    }

    @Test
    public void emptyQuestionOrMissingGradeIsRefusedBeforeSending() throws Exception {
        // Content of only spaces and newlines counts as empty; with content but no grade and
        // subject the second check refuses. Both toasts come at once, nothing is started and no
        // coins change.
        MainActivity main = studentTab(login("13800000004", "654321"));
        float coins = server.coins("13800000004");
        AskEditActivity edit = menu(main, R.id.student_ask, AskEditActivity.class);
        ((EditText) edit.findViewById(R.id.content)).setText(" \n ");
        byText(edit, "发送").performClick();
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.content)).setText("磁铁为什么能吸铁？");
        byText(edit, "发送").performClick();
        assertEquals("年级,学科不能为空！", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        assertEquals(coins, server.coins("13800000004"), 0.01);
    }

    @Test
    public void closingTheCoinDialogByBackOpensTheInviteScreenOnce() throws Exception {
        MainActivity main = studentTab(login(freshUser(), "123456"));
        AskEditActivity edit = menu(main, R.id.student_ask, AskEditActivity.class);
        ((EditText) edit.findViewById(R.id.content)).setText("磁铁为什么能吸铁？");
        chooseGradeSubject(edit, "初中", "物理");
        byText(edit, edit.getString(R.string.send)).performClick();
        long end = System.currentTimeMillis() + 10000; // one task at a time, so the dialog is caught as it shows
        // Runs main looper tasks one at a time until the coin dialog is the latest, failing after
        // ten seconds; while the looper is idle, a short sleep lets the server's reply arrive.
        while (!(ShadowDialog.getLatestDialog() instanceof GainCoinDialog)) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed(); // before the dialog closes itself
        assertTrue(edit.isFinishing());
        // Two seconds of main looper time let any delayed step run, the dialog's own closing among
        // them; exactly one invite screen must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AskEditTwoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity studentTab(MainActivity main) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is the student tab.
        settle();
        return main;
    }

    /** Like login(), keeping the controller of the MainActivity it opens. */
    private static ActivityController<MainActivity> loginKeep(String phone, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_passwd)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Built from the intent the login started; setup runs it through create, start and resume,
        // so the caller can pause and resume it later.
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        settle();
        return ctl;
    }

    /** The views the title bar added on its right, newest first. */
    private static View titleRight(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.titlebar_right_image).getParent()).getChildAt(index);
    }

    /** Opens the student menu and picks an entry; returns the screen it opens. */
    private static <T extends Activity> T menu(MainActivity main, int id, Class<T> opens) throws Exception {
        // The first right item opens the student menu popup; the entry is looked for in all
        // windows, as the popup has its own.
        titleRight(main, 0).performClick();
        inWindows(id).performClick();
        return next(main, opens);
    }

    private static void filter(MyAskAnswerActivity mine, int button) throws Exception {
        titleRight(mine, 0).performClick();
        // the first opening of the filter reloads the list: let that answer come first
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        inWindows(button).performClick();
    }

    /**
     * The pull-to-refresh wrapper holds the ListView whose adapter the tests read.
     */
    private static ListView publicList(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Position of the item the predicate picks in a list (headers included), or -1. */
    private static int positionOf(AdapterView<?> list, Predicate<Object> item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (item.test(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    private static int positionOf(ListView list, int askId) {
        // Only question items count; headers and other items are passed over.
        return positionOf(list, o -> o instanceof AskDetail && ((AskDetail) o).getAsk().getId() == askId);
    }

    /** The questions a list of mine holds, in order, on screen or scrolled out of view. */
    private static List<Integer> askIds(MyAskAnswerActivity mine) {
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AskDetail) ids.add(((AskDetail) item).getAsk().getId());
        }
        return ids;
    }

    /** Lays the rows out again as a tap on a row does (a ListView throws if its adapter changed unannounced). */
    private static void layOut(ListView list) throws Exception {
        // layoutChildren is protected, so it is reached by reflection; the reflection wrapper is
        // unwrapped so the ListView's own exception reaches the test.
        Method layoutChildren = ListView.class.getDeclaredMethod("layoutChildren");
        layoutChildren.setAccessible(true);
        try {
            layoutChildren.invoke(list);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The rows of a list, its headers and footers not counted. */
    private static int rows(ListView list) {
        // For example 10 adapter items with one header and one footer give 8 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static int askCount(ListView list) {
        // Counts question items only, so an emptied list gives 0 even while it keeps its header.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) instanceof AskDetail) n++;
        return n;
    }

    /** A field of the object or of a class above it. */
    private static Object field(Object o, String name) throws Exception {
        // Walks from the object's class up through its superclasses; the first class declaring the
        // name wins, and when none does, NoSuchFieldException is thrown.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the class above
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void click(AdapterView<?> list, int pos) {
        // The row view is built anew from the adapter for the click, and the position also serves
        // as the id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static AskDetailActivity openAsk(Activity from, ListView list, int askId) throws Exception {
        // -1 means not listed yet and position 0 is never a match, so the wait is for a question
        // row after the first item.
        waitFor(() -> positionOf(list, askId) > 0);
        click(list, positionOf(list, askId));
        return next(from, AskDetailActivity.class);
    }

    /** The row the detail screen's list makes for an answer, or null while it has none. */
    private static View answerRow(AskDetailActivity detail, int answerId) {
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
        int pos = positionOf(list, o -> o instanceof AnswerDetail && ((AnswerDetail) o).getAnswer().getId() == answerId);
        // Built from the adapter with no recycled view, so the row reflects the adapter's data
        // even when it is scrolled out of view.
        return pos < 0 ? null : list.getAdapter().getView(pos, null, list);
    }

    private static List<String> gridNicks(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built from the adapter to read its name text.
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.invite_name)).getText().toString());
        }
        return out;
    }

    /** The public list's filter screen: picks grade, subject and state, confirms and hands the choice back. */
    private static void filterPublicList(MainActivity main, String grade, String subject, String state) {
        // The second right item opens the filter screen for a result; that screen is started on
        // the same intent, and its result is handed back as the system would.
        titleRight(main, 1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        StudentScheduleActivity filter = start(StudentScheduleActivity.class, asked.intent);
        pick(filter, R.id.grade_gridview, grade);
        pick(filter, R.id.subject_gridview, subject);
        pick(filter, R.id.state_gridview, state);
        byText(filter, "确定").performClick();
        assertTrue(filter.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private static void pick(StudentScheduleActivity filter, int gridId, String label) {
        GridView grid = (GridView) filter.findViewById(gridId);
        // Grid items equal their labels, so the label's position is found by equality.
        click(grid, positionOf(grid, label::equals));
    }

    /** The grade/subject wheels of the ask screen: turn them to the names and confirm. */
    private static void chooseGradeSubject(AskEditActivity edit, String grade, String subject) throws Exception {
        edit.findViewById(R.id.subject).performClick();
        ChooseView choose = (ChooseView) inWindows(v -> v instanceof ChooseView);
        // Wheel positions are the names' indices in the app's arrays; a name missing from an array
        // gives -1.
        choose.getChild(0).setCurrentItem(Arrays.asList(edit.getResources().getStringArray(R.array.kgrade_array)).indexOf(grade));
        choose.getChild(1).setCurrentItem(Arrays.asList(edit.getResources().getStringArray(R.array.subject_cn_2)).indexOf(subject));
        // The confirm button is looked for inside the chooser view only.
        find(choose, v -> isText(v, edit.getString(R.string.dialog_confirm))).performClick();
    }

    /**
     * The photo source dialog: item 0 takes a photo (the camera writes the file it was given), 1 picks one
     * (the gallery answers with the file's uri); then the crop screen writes its output file.
     */
    private static void pickPhoto(Activity activity, int item) throws Exception {
        // The ask screen and the answer bar use different camera buttons.
        activity.findViewById(activity instanceof AskEditActivity ? R.id.camera : R.id.answer_camera).performClick();
        click((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView), item);
        ShadowActivity.IntentForResult source = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = null;
        // The camera writes into the file named by EXTRA_OUTPUT and returns no data; the gallery
        // returns the picked file's uri as data.
        if (item == 0) {
            writeJpeg((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else {
            result = new Intent().setData(Uri.fromFile(File.createTempFile("picked", ".jpg")));
            writeJpeg(result.getData());
        }
        shadowOf(activity).receiveResult(source.intent, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Either source leads to a crop request; its output file is written before RESULT_OK is
        // handed back.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeJpeg((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    private static void writeJpeg(Uri file) throws Exception {
        // A 64 by 48 RGB image with one coloured pixel, written as JPEG; missing parent folders
        // are made first.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff8800);
        new File(file.getPath()).getParentFile().mkdirs();
        ImageIO.write(image, "jpg", new File(file.getPath()));
    }

    private static boolean isJpeg(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // JPEG files start with the bytes FF D8, so the first two bytes read from the URL tell
            // whether the stored picture is a JPEG.
            return in.read() == 0xff && in.read() == 0xd8;
        }
    }

    /** The amount the last coin dialog showed. */
    private static String coinDialogText() {
        String shown = null;
        // Walks every dialog shown so far and keeps the amount of the last coin dialog, or null
        // when none was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof GainCoinDialog) shown = ((TextView) d.findViewById(R.id.coin_count)).getText().toString();
        }
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean isText(View v, String text) {
        // Only shown views match, so hidden views with the same label are passed over.
        return v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown();
    }

    private static View byText(Activity activity, String text) {
        // Searches the activity's own window only; popups and dialogs need inWindows.
        return find(activity.getWindow().getDecorView(), v -> isText(v, text));
    }

    /** The first view of the tree the predicate picks (not looking into lists), or null. */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        // Children of adapter views are not searched; list rows are reached through their adapters
        // instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View inWindows(int id) throws Exception {
        return inWindows(v -> v.getId() == id);
    }

    /** A shown view the predicate picks in any window (popups included), newest window first. */
    @SuppressWarnings("unchecked")
    private static View inWindows(Predicate<View> wanted) throws Exception {
        // WindowManagerGlobal keeps every window's root view in mViews in the order they were
        // added; reading it by reflection and reversing it makes the latest popups and dialogs
        // searched first. Only shown views match, and finding none fails the test.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<View>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        Collections.reverse(roots);
        for (View root : roots) {
            View found = find(root, v -> v.isShown() && wanted.test(v));
            if (found != null) return found;
        }
        throw new AssertionError("not on screen");
    }

    // ---- other users' doings, through the server's HTTP API as their own clients would

    private static final Random RANDOM = new Random();

    /** A newly registered user (password 123456); returns the phone. */
    private static String freshUser() throws Exception {
        // A random seven-digit tail from 1000000 to 9999999 after 1370: nextInt giving 234 yields
        // 13701000234.
        String phone = "1370" + (1000000 + RANDOM.nextInt(9000000));
        api("validate/sendCode", "mobile", phone);
        JSONObject r = api("user/register", "phone", phone, "password", "123456", "code", server.lastCode(phone));
        // A failed registration puts the whole reply into the assertion message.
        assertEquals(r.toJSONString(), 200, r.getIntValue("code"));
        return phone;
    }

    private static String token(String phone, String password) throws Exception {
        // Logs in over HTTP and returns only the token string, apart from the app's own session.
        return api("user/login", "account", phone, "password", password).getJSONObject("data")
                .getJSONObject("token").getString("token");
    }

    private static int newAsk(String token, String content, int grade, int subject) throws Exception {
        // grade and subject are numeric ids; returns the new question's id from the reply.
        return api("ask/save/new", "token", token, "content", content, "grade_id", "" + grade, "subject_id", "" + subject)
                .getJSONObject("data").getJSONObject("askDetail").getJSONObject("ask").getIntValue("id");
    }

    private static int newAnswer(String token, int askId, String content) throws Exception {
        // Returns the new answer's id from the reply.
        return api("ask/answer/save", "token", token, "ask_id", "" + askId, "content", content)
                .getJSONObject("data").getIntValue("answer_id");
    }

    /**
     * Same pairs of name and value as post, values URL encoded, but the loop condition drops an
     * unpaired last name. setDoOutput with a written body makes HttpURLConnection send a POST,
     * with no content type set. An error status makes getInputStream throw, failing the calling
     * test.
     */
    private static JSONObject api(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"));
        }
    }
}
