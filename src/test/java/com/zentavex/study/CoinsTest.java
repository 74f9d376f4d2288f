/*
 * Robolectric tests that drive the coin, VIP, mall and payment screens by clicking through from
 * the Personal tab, then check both what the screens show and what the test server has recorded.
 * Each test uses either the seeded account or a fresh account registered through direct form
 * POSTs, which gets coins by faking the payment notification for each pack it orders. Screens are
 * opened through `click`, which stores each start-for-result request in a static map.
 * `returnResult` later uses that map to hand a finished screen's result back to the screen that
 * started it. The @After method clears the map and puts both payment stubs back to unpaid, so no
 * test inherits another's paid state.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.BuyZentavexActivity;
import com.zentavex.study.activity.personal.MallAccountListActivity;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.activity.personal.MallAddAccountActivity;
import com.zentavex.study.activity.personal.MallRecordActivity;
import com.zentavex.study.activity.personal.MallWithdrawalsActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.coins.CoinsExpositoryActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.activity.study.ChoosePayWay;
import com.zentavex.study.activity.study.PayResultActivity;
import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.activity.study.VideoDetailActivity;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import pay.alipay.util.AlipayUtil;
import wechat.pay.sdk.util.WxPayExecutor;

/** Issue 11: coins, mall, VIP and payment, through the Personal tab against stubs/server. */
public class CoinsTest extends ScreenTestBase {

    /** Seeded: 60 coins, 12 consume records, 11 paid coin packs, bought videos 502 and 505, question 3006, an Alipay account and 12 withdrawals. */
    private static final String SEEDED = "13800000005";
    /**
     * Suffix for fresh accounts, formatted as four digits after the prefix: the first call gives
     * 13711000001, the next 13711000002. It is static, so numbers stay distinct across every test
     * in the same JVM.
     */
    private static int nextPhone = 1;
    /**
     * Maps each screen opened through `click` to the request its starter made (intent and request
     * code). `returnResult` reads it to deliver the result, so it only works for screens opened
     * this way.
     */
    private static final Map<Activity, IntentForResult> requests = new HashMap<Activity, IntentForResult>();

    /**
     * Runs after every test, whatever its outcome, because the map and the two stubs' paid flags
     * are static and would otherwise carry into the next test.
     */
    @After
    public void unpaid() {
        requests.clear();
        // Unpaid is the state the refusal tests rely on; a test that set it to paid must not make
        // the next test's payment succeed.
        AlipayUtil.setTestPaid(false);
        WxPayExecutor.setTestPaid(false);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void myCoinsShowsBalanceRecordsPageByPageAndRules() throws Exception {
        // The seeded account holds 60 coins, shown with two decimals.
        MyCoinsActivity coins = open(personal(SEEDED), R.id.my_coins, MyCoinsActivity.class);
        assertEquals("60.00", text(coins, R.id.coins_num_tv));

        // The consume list lives in a private fragment field, read by reflection. The first page
        // shows 10 of the 12 seeded records, and pulling loads the remaining 2.
        PullToRefreshListView consume = pullList(field(coins, "consumeFragment"));
        waitRows(consume, 10);
        see(coins, "购买题目");
        pull(consume, false);
        waitRows(consume, 12);

        // Switching to the pay-record tab brings up the second fragment: 11 seeded packs arrive as
        // 10, then 11 after one pull.
        coins.findViewById(R.id.pay_record_layout).performClick();
        PullToRefreshListView pay = pullList(field(coins, "payFragment"));
        waitRows(pay, 10);
        pull(pay, false);
        waitRows(pay, 11);
        // A third pull finds no more rows, and the screen answers with a toast. Idling the main
        // looper lets that toast be posted before it is read.
        pull(pay, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // The rules screen is reached through the extra title-bar icon. Its web view must load the
        // configured instruction URL, and fetching that URL from the server proves the page
        // carries the daily sign-in rule.
        CoinsExpositoryActivity rules = click(coins, titleIcon(coins), CoinsExpositoryActivity.class);
        String url = shadowOf((WebView) rules.findViewById(R.id.coins_expository_webview)).getLastLoadedUrl();
        assertEquals(PrefKeys.COIN_INSTR_URL, url);
        assertTrue(get(url).contains("每日签到：+5 酷币"));
    }

    @Test
    public void buyCoinsWithAlipayCreditsThePackage() throws Exception {
        // A fresh account starts at 0 coins, so the 60 afterwards comes only from this purchase.
        String phone = freshUser();
        MyCoinsActivity coins = open(personal(phone), R.id.my_coins, MyCoinsActivity.class);
        BuyZentavexActivity buy = open(coins, R.id.pay_coins_tv, BuyZentavexActivity.class);
        ListView packs = (ListView) buy.findViewById(R.id.buy_coins_lv);
        waitFor(itemsAre(packs, 3));
        // Picks the first of the three packs; the server credits 60 coins for it.
        packs.performItemClick(null, 0, 0);
        ChoosePayWay payWay = open(buy, R.id.buy_coins_pay_tv, ChoosePayWay.class);

        // Set just before choosing Alipay, so only this payment is reported paid.
        AlipayUtil.setTestPaid(true);
        PayResultActivity result = open(payWay, R.id.study_choose_payway_tv, PayResultActivity.class);
        assertEquals(60f, server.coins(phone), 0);
        see(result, "成功充值 60 酷币");
        see(result, "当前酷币余额：60.00");

        // The results are passed back one step at a time, as the system would. My Coins must
        // refresh its balance from its result, since it showed 0.00 when opened.
        returnResult(payWay, buy);
        returnResult(buy, coins);
        assertEquals("60.00", text(coins, R.id.coins_num_tv));
    }

    @Test
    public void vipBoughtWithWeChatPay() throws Exception {
        String phone = freshUser();
        MyVipActivity vip = open(personal(phone), R.id.person_vip, MyVipActivity.class);
        // A non-VIP account has no expiry row.
        assertEquals(View.GONE, vip.findViewById(R.id.vip_expire_layout).getVisibility());
        see(vip, "3个月会员");
        ChoosePayWay payWay = open(vip, R.id.vip_pay_tv, ChoosePayWay.class);

        // Makes the WeChat stub report success. WXEntryActivity shows the success toast, and
        // ChoosePayWay then starts the result screen asynchronously, hence the wait.
        WxPayExecutor.setTestPaid(true);
        open(payWay, R.id.study_choose_wx_tv, WXEntryActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(payWay).peekNextStartedActivity() != null);
        PayResultActivity result = next(payWay, PayResultActivity.class);
        assertTrue(server.isVip(phone));
        long until = user(phone).getJSONObject("vip").getLongValue("mature_time");
        // The expiry is in seconds and must be 90 days (7,776,000 s) from now, within 60 s of
        // slack for request time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 + 90 * 86400L - until) < 60);
        see(result, "成功开通 3个月 会员");
        see(result, "会员有效期至 " + date(until));

        returnResult(payWay, vip);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_expire_layout).getVisibility());
        assertEquals("会员有效期至 " + date(until), text(vip, R.id.vip_expire_tv));
    }

    @Test
    public void vipBoughtWithCoinsAndExtendedFromItsExpiry() throws Exception {
        // Pack 13 gives 1000 coins. Each coin VIP purchase costs 300, as the balances 1000, 700
        // and 400 show.
        String phone = freshUser(13);
        MyVipActivity vip = open(personal(phone), R.id.person_vip, MyVipActivity.class);
        assertEquals("酷币余额：1000.00", text(vip, R.id.vip_balance_tv));
        vip.findViewById(R.id.vip_coin_pay_tv).performClick();
        waitFor(toastIs("会员开通成功"));
        assertEquals(700f, server.coins(phone), 0);
        assertTrue(server.isVip(phone));
        assertEquals("酷币余额：700.00", text(vip, R.id.vip_balance_tv));
        long first = user(phone).getJSONObject("vip").getLongValue("mature_time");
        assertEquals("会员有效期至 " + date(first), text(vip, R.id.vip_expire_tv));
        // bought again while active: extended from the expiry, not from today
        ShadowToast.reset();
        vip.findViewById(R.id.vip_coin_pay_tv).performClick();
        waitFor(toastIs("会员开通成功"));
        long second = user(phone).getJSONObject("vip").getLongValue("mature_time");
        // Extending an active membership adds 90 days to the old expiry, not to today.
        assertEquals(first + 90 * 86400L, second);
        assertEquals(400f, server.coins(phone), 0);
        assertEquals("会员有效期至 " + date(second), text(vip, R.id.vip_expire_tv));
    }

    @Test
    public void boughtQuestionsAndVideosOpenTheirDetail() throws Exception {
        // The seeded account has bought two videos and one question.
        CoinBuyRecordActivity records = open(personal(SEEDED), R.id.person_buy_record, CoinBuyRecordActivity.class);
        AdapterView<?> videos = stickyList(field(records, "videoFragment"));
        AdapterView<?> questions = stickyList(field(records, "questionFragment"));
        waitFor(itemsAre(videos, 2));
        waitFor(itemsAre(questions, 1));
        see(records, "声音的产生与传播（第2讲）");
        // Position 2 in the video list and position 1 in the question list lie past the data rows.
        videos.performItemClick(null, 2, 0); // the load-more footers below the rows open nothing
        questions.performItemClick(null, 1, 0);
        assertNull(shadowOf(records).getNextStartedActivity());

        // The question detail receives the bought question as the serializable extra
        // "curQuestion".
        questions.performItemClick(null, 0, 0);
        QuestionDetailActivity question = next(records, QuestionDetailActivity.class);
        settle();
        assertEquals(3006, ((QuestionDetail) question.getIntent().getSerializableExtra("curQuestion")).getId());

        // Row 1 is the second bought video, 505; the video screen uses the same extra key.
        videos.performItemClick(null, 1, 1);
        VideoDetailActivity video = next(records, VideoDetailActivity.class);
        settle();
        assertEquals(505, ((VideoDetail) video.getIntent().getSerializableExtra("curQuestion")).getVideo().getVideo_id());
        see(video, "声音的特性（第2讲）");
    }

    @Test
    public void boughtQuestionRowsKeepTheirOwnTextWhenReused() throws Exception {
        // Pack 11 gives 60 coins. The loop buys ids 3002, 3005, ..., 3029 (3002 + 3 × 9), which is
        // ten questions.
        String phone = freshUser(11);
        for (int id = 3002; id <= 3029; id += 3) { // ten questions on ten topics
            post("coin/pay", "token", server.tokenOf(phone), "type", "" + id, "offset", "1");
        }
        CoinBuyRecordActivity records = open(personal(phone), R.id.person_buy_record, CoinBuyRecordActivity.class);
        AdapterView<?> list = stickyList(field(records, "questionFragment"));
        waitFor(itemsAre(list, 10));
        settle();
        // The fragment's private adapter is driven directly so that one row view can be passed
        // back as convertView, as a recycling ListView would do.
        Adapter adapter = (Adapter) field(field(records, "questionFragment"), "detailAdapter");
        View row = adapter.getView(0, null, (ViewGroup) list);
        // Lets the first question's content finish, so `first` is the text it should keep.
        settle();
        String first = ((TextView) row.findViewById(R.id.question_content)).getText().toString();
        for (int i = 1; i < 10; i++) { // a fast scroll down reuses the row before those questions are read
            adapter.getView(i, row, (ViewGroup) list);
        }
        adapter.getView(0, row, (ViewGroup) list); // and back up
        // Lets every pending load finish. A late load for another position must not overwrite the
        // row, which now shows position 0 again.
        settle();
        assertEquals(first, ((TextView) row.findViewById(R.id.question_content)).getText().toString());
    }

    @Test
    public void mallListsTiersBindsAnAccountAndWithdrawsToIt() throws Exception {
        // Pack 12 gives 300 coins, which the mall shows as 10 yuan withdrawable. After withdrawing
        // 10 yuan the balance falls to 200, so each 10 yuan costs 100 coins.
        String phone = freshUser(12);
        MallActivity mall = open(open(personal(phone), R.id.my_coins, MyCoinsActivity.class), R.id.exchange_mall_tv, MallActivity.class);
        see(mall, "兑换 10 元");
        see(mall, "兑换 50 元");
        assertEquals("可提现余额：10 元", text(mall, R.id.mall_withdrawals_balance_tv));

        MallAccountListActivity list = open(mall, R.id.mall_withdrawals_layout, MallAccountListActivity.class);
        MallAddAccountActivity add = open(list, R.id.mall_addaccount_layout, MallAddAccountActivity.class);
        // Submitting the empty form lists all three missing fields in one toast, joined by
        // newlines.
        add.findViewById(R.id.mall_addaccount_complete_tv).performClick();
        assertEquals("请输入真实姓名\n请输入账号\n请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // The WeChat type is selected before typing; the server stores it as pay type id 2.
        add.findViewById(R.id.mall_addaccount_type_wx_tv).performClick();
        type(add, R.id.mall_addaccount_username_et, "张三");
        type(add, R.id.mall_addaccount_account_et, "zhang_san01");
        type(add, R.id.mall_addaccount_phone_et, phone);
        MallWithdrawalsActivity withdraw = open(add, R.id.mall_addaccount_complete_tv, MallWithdrawalsActivity.class);
        assertEquals("zhang_san01", text(withdraw, R.id.mall_withdrawals_account_tv));
        // Reads the bound account back from the server to prove it was saved, not only shown.
        JSONObject account = post("mall/account/lists", "token", server.tokenOf(phone)).getJSONObject("data")
                .getJSONArray("lists").getJSONObject(0);
        assertEquals("zhang_san01", account.getJSONObject("account").getString("pay_account"));
        assertEquals(2, account.getJSONObject("payType").getIntValue("id"));

        assertEquals("10 元", text(withdraw, R.id.mall_play_money_Tv));
        withdraw.findViewById(R.id.mall_play_complete_tv).performClick();
        waitFor(toastIs("转账完成"));
        // A successful withdrawal closes the screen, and the order list of type 2 holds the 10.00
        // withdrawal.
        assertTrue(withdraw.isFinishing());
        assertEquals(200f, server.coins(phone), 0);
        JSONObject record = post("order/lists", "token", server.tokenOf(phone), "order_type", "2").getJSONObject("data")
                .getJSONArray("lists").getJSONObject(0);
        assertEquals("10.00", record.getJSONObject("order").getString("money"));
    }

    @Test
    public void withdrawalRecordsByMonthLoadMore() throws Exception {
        // The seeded account has 12 withdrawals; the first page shows 10 of them.
        MallActivity mall = open(open(personal(SEEDED), R.id.my_coins, MyCoinsActivity.class), R.id.exchange_mall_tv, MallActivity.class);
        MallRecordActivity records = open(mall, R.id.mall_withdrawals_record_layout, MallRecordActivity.class);
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.stickyList);
        waitFor(itemsAre(list, 10));
        // newest first under month headers: the first page reaches from 1 to 10 weeks ago
        List<?> months = (List<?>) field(records, "monthHeaders");
        assertEquals(monthOf(7), months.get(0));
        assertEquals(monthOf(70), months.get(9));
        list.setSelection(0); // back at the top (the list may keep its footer in view without touch mode)
        see(records, monthOf(7));
        see(records, "已到账");
        // Load-more is called directly because Robolectric cannot scroll. The looper's clock is
        // advanced 1.3 s so delayed posts run, and the last 2 withdrawals are then added.
        records.OnLoadingMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(itemsAre(list, 12));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void unpaidAlipayOrWeChatLeavesTheBalance() throws Exception {
        // Both stubs are unpaid here, as the @After method leaves them.
        String phone = freshUser();
        MyCoinsActivity coins = open(personal(phone), R.id.my_coins, MyCoinsActivity.class);
        BuyZentavexActivity buy = open(coins, R.id.pay_coins_tv, BuyZentavexActivity.class);
        ChoosePayWay payWay = open(buy, R.id.buy_coins_pay_tv, ChoosePayWay.class);

        // Alipay reports failure; the reset lets the WeChat failure toast be told apart from this
        // one.
        payWay.findViewById(R.id.study_choose_payway_tv).performClick();
        waitFor(toastIs("支付失败"));
        ShadowToast.reset();
        // WeChat calls back with "cancelled"
        open(payWay, R.id.study_choose_wx_tv, WXEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment starts no result screen and leaves the chooser open. The server records
        // neither coins nor a coin order.
        assertNull(shadowOf(payWay).getNextStartedActivity());
        assertFalse(payWay.isFinishing());
        assertEquals(0f, server.coins(phone), 0);
        assertTrue(post("coin/order/lists", "token", server.tokenOf(phone)).getJSONObject("data").getJSONArray("lists").isEmpty());
    }

    @Test
    public void coinsForVipRefusedWhenShort() throws Exception {
        // too few coins: refused before any order
        String poor = freshUser(11);
        // 60 coins are below the 300-coin price, so the refusal toast appears at once, without a
        // request.
        open(personal(poor), R.id.person_vip, MyVipActivity.class).findViewById(R.id.vip_coin_pay_tv).performClick();
        assertEquals("酷币余额不足，请先购买酷币", ShadowToast.getTextOfLatestToast());
        assertFalse(server.isVip(poor));

        // the balance was spent elsewhere after the screen showed it: the server refuses, never below zero
        String phone = freshUser(12);
        MyVipActivity vip = open(personal(phone), R.id.person_vip, MyVipActivity.class);
        // Spends all 300 coins behind the open screen's back, so the screen still shows 300 when
        // tapped.
        post("coin/getVip", "token", server.tokenOf(phone), "config_id", "2");
        long expiry = user(phone).getJSONObject("vip").getLongValue("mature_time");
        vip.findViewById(R.id.vip_coin_pay_tv).performClick();
        settle();
        assertEquals(0f, server.coins(phone), 0);
        // The refused purchase leaves the balance at 0 and the expiry from the direct purchase
        // unchanged.
        assertEquals(expiry, user(phone).getJSONObject("vip").getLongValue("mature_time"));
    }

    @Test
    public void withdrawalMoreThanTheBalanceIsRefused() throws Exception {
        // 60 coins afford no tier
        MallActivity mall = open(open(personal(SEEDED), R.id.my_coins, MyCoinsActivity.class), R.id.exchange_mall_tv, MallActivity.class);
        // 60 coins are below the 100 coins a 10-yuan tier needs, so nothing is withdrawable.
        assertEquals("可提现余额：0 元", text(mall, R.id.mall_withdrawals_balance_tv));
        MallAccountListActivity list = open(mall, R.id.mall_withdrawals_layout, MallAccountListActivity.class);
        ((ListView) list.findViewById(R.id.mall_user_list)).performItemClick(null, 0, 0);
        MallWithdrawalsActivity withdraw = next(list, MallWithdrawalsActivity.class);
        withdraw.findViewById(R.id.mall_play_complete_tv).performClick();
        assertEquals("酷币不足，暂时不能提现", ShadowToast.getTextOfLatestToast());

        // the balance was spent elsewhere after the mall showed the tier: the server refuses
        String phone = freshUser(12);
        // Binds an account directly on the server, so the account list has a row to tap.
        post("mall/account/save", "token", server.tokenOf(phone), "bind_type", "1", "user_name", "王五",
                "pay_account", "wangwu@example.com", "phone", phone);
        mall = open(open(personal(phone), R.id.my_coins, MyCoinsActivity.class), R.id.exchange_mall_tv, MallActivity.class);
        list = open(mall, R.id.mall_withdrawals_layout, MallAccountListActivity.class);
        ((ListView) list.findViewById(R.id.mall_user_list)).performItemClick(null, 0, 0);
        withdraw = next(list, MallWithdrawalsActivity.class);
        // Spends the 300 coins after the withdrawal screen opened, so only the server can refuse.
        // No withdrawal order is created.
        post("coin/getVip", "token", server.tokenOf(phone), "config_id", "2");
        withdraw.findViewById(R.id.mall_play_complete_tv).performClick();
        waitFor(toastIs("金币余额不足"));
        assertEquals(0f, server.coins(phone), 0);
        assertTrue(post("order/lists", "token", server.tokenOf(phone), "order_type", "2").getJSONObject("data").getJSONArray("lists").isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity personal(String phone) throws Exception {
        // Every account made by `freshUser` uses this password.
        return personal(phone, "123456");
    }

    private static MainActivity personal(String phone, String password) throws Exception {
        MainActivity main = login(phone, password);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Clicks the view with this id and starts the screen it asked for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        // The view must exist on `from`, or the click fails with a NullPointerException.
        return click(from, from.findViewById(id), type);
    }

    private static <T extends Activity> T click(Activity from, View view, Class<T> type) throws Exception {
        view.performClick();
        try {
            // Waits for the start without consuming it. On timeout, the rethrown error carries the
            // latest toast, which usually says why nothing opened.
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + " started; toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Taken before `next` consumes the start, so the request stored belongs to this very
        // screen.
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        T screen = next(from, type);
        requests.put(screen, request);
        settle();
        return screen;
    }

    /** As the system does when a screen finished: its result goes to the screen that started it. */
    private static void returnResult(Activity finished, Activity to) {
        // The screen must have called finish. It must also have been opened through `click`, or
        // there is no stored request and this throws.
        assertTrue(finished.isFinishing());
        // Delivers the original request intent with the finished screen's result code and data to
        // the starter's onActivityResult.
        shadowOf(to).receiveResult(requests.get(finished).intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Waits until the screen shows this text. */
    private static void see(Activity a, String text) throws Exception {
        try {
            // Polls until the text appears anywhere on the screen. On timeout, the error lists all
            // texts found, to show what was there instead.
            waitFor(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + texts(a));
        }
    }

    private static Callable<Boolean> toastIs(String text) {
        // A null toast never matches, so the wait continues until a toast is shown.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String monthOf(int daysAgo) {
        // Long arithmetic is needed: 70 days is 6,048,000,000 ms, past the int range. For example,
        // 7 days before the 3rd of March gives "2" followed by the month sign. The default time
        // zone is used, as on the screen.
        return new SimpleDateFormat("M").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)) + "月";
    }

    private static String date(long seconds) {
        // Server times are seconds, so they are multiplied by 1000 before formatting, e.g. as
        // 2024-05-01.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** The title bar's added right icon (the coin rules). */
    private static View titleIcon(MyCoinsActivity a) {
        // The rules icon has no id here. It is the one clickable image in the title bar that is
        // neither the left nor the right icon.
        return find(a.titleBar, a.titleBar.getLeftIv(), a.titleBar.getRightIv());
    }

    /**
     * Depth-first search in child order that returns the first match, which can be the root
     * itself. It returns null if no view qualifies.
     */
    private static View find(View v, View notA, View notB) {
        if (v instanceof ImageView && v != notA && v != notB && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), notA, notB);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks only at fields declared on the runtime class itself; a field inherited from a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static PullToRefreshListView pullList(Object fragment) {
        // The fragment must already have created its view, or getView returns null.
        return (PullToRefreshListView) ((Fragment) fragment).getView().findViewById(R.id.ask_listview);
    }

    private static AdapterView<?> stickyList(Object fragment) {
        return (AdapterView<?>) ((Fragment) fragment).getView().findViewById(R.id.stickyList);
    }

    private static int items(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Counts only data rows: 10 rows under a load-more footer count as 10, not 11.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a.getCount();
    }

    private static void waitRows(PullToRefreshListView list, int n) throws Exception {
        // Counts rows of the ListView inside the pull-to-refresh wrapper.
        waitFor(itemsAre(list.getRefreshableView(), n));
    }

    private static Callable<Boolean> itemsAre(AdapterView<?> list, int n) {
        return () -> items(list) == n;
    }

    /** A new account, registered on the server, that bought the given coin packs (11: 60, 12: 300, 13: 1000 coins). */
    private static String freshUser(int... packs) throws Exception {
        // With no packs the account has 0 coins. Pack 11 gives 60, 12 gives 300 and 13 gives 1000,
        // and several packs add up.
        String phone = String.format("1371100%04d", nextPhone++);
        post("validate/sendCode", "mobile", phone);
        // Uses the code the server just issued for this phone, so registration goes through the
        // server's real check.
        post("user/register", "phone", phone, "password", "123456", "code", server.lastCode(phone));
        String token = post("user/login", "account", phone, "password", "123456").getJSONObject("data")
                .getJSONObject("token").getString("token");
        for (int pack : packs) {
            String order = post("coin/order", "token", token, "config_id", "" + pack).getJSONObject("data")
                    .getJSONObject("payOrderDetail").getJSONObject("payOrder").getString("order_id");
            // as Alipay's server notifies a paid order
            post("coin/alipay", "out_trade_no", order, "trade_status", "TRADE_SUCCESS");
        }
        return phone;
    }

    /** The user as the server has it now. */
    private static JSONObject user(String phone) throws Exception {
        return post("user/get", "token", server.tokenOf(phone)).getJSONObject("data");
    }

    private static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments alternate key, value; values are URL-encoded, keys are not. For example
        // ("token", "a b") becomes token=a+b.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // The whole reply is parsed as JSON; a non-2xx status makes getInputStream throw an
        // IOException instead.
        JSONObject reply = JSON.parseObject(read(c.getInputStream()));
        c.disconnect();
        return reply;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return read(c.getInputStream());
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) {
        // The `\A` delimiter makes next() return the whole stream as one token. An empty body
        // throws NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
