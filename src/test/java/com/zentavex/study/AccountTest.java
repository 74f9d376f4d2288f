/*
 * Drives the account screens of the app under Robolectric against the test server: logging in,
 * guest browsing, sign-up with terms and invitation code, password reset, token expiry and
 * refresh, log out, and rows that need a login. Each test reaches screens through the base class's
 * start, next and waitFor, then checks three places together: what the screen shows or toasts, the
 * preferences and current user held by the application, and the server's own record through
 * accessors such as tokenOf, coins and lastCode. Accounts a test needs besides the one under test
 * are made straight over HTTP through post, and freshPhone gives a new number on each call.
 */
package com.zentavex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.login.ConditionsActivity;
import com.zentavex.study.activity.login.FindPasswordActivity;
import com.zentavex.study.activity.login.InvitationActivity;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.login.SignInActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.activity.personal.PersonalFragment;
import com.zentavex.study.activity.personal.SettingActivity;
import com.zentavex.study.activity.personal.TaskActivity;

import android.support.v4.app.FragmentTabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import stubserver.StudyServer;

/** Issue 6: log in, guest, register with invitation, find password, token refresh and expiry, log out, guarded entries. */
public class AccountTest extends ScreenTestBase {

    /**
     * Counter behind freshPhone, shared by every test of the class and only ever incremented. Its
     * start comes from the clock, so it usually differs between runs: a remainder of 12 gives 120,
     * and the first phone handed out is then 13700000121.
     */
    private static int phones = (int) (System.nanoTime() % 5000) * 10;

    // ---------------------------------------------------------------- jobs

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // The account 13800000003 exists on the server with this password. The nickname and token
        // asserted below are the ones the server holds for that phone, so they show the login
        // reply was stored in the app and not only received.
        MainActivity main = login("13800000003", "123456");
        assertFalse(main.isFinishing());
        assertTrue(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
        assertEquals("化学达人", app().getCurrentUser().getNick());
        assertEquals(server.tokenOf("13800000003"), token());
        assertFalse(savedValues().contains("123456")); // the password is not kept as typed
    }

    /**
     * Guest entry through the tourist button, with no account. The app still holds a non-empty
     * token and a user whose type id is 9, and the personal tab then offers the login and register
     * entry instead of a profile.
     */
    @Test
    public void browseAsGuest() throws Exception {
        MainActivity main = guest();
        assertTrue(app().getShareBooleanValues(PrefKeys.IS_GUEST));
        assertFalse(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
        assertEquals(9, app().getUserDetail().getUsertype().getId());
        assertTrue(app().getCurrentUser().getNick().startsWith("游客"));
        assertTrue(token().length() > 0);
        personalTab(main);
        assertTrue(texts(main).contains("登录 / 注册"));
    }

    /**
     * Full sign-up: an existing account's invite code is read from its login reply, a new phone
     * signs up through the screens and opens the terms page on the way, then redeems the code. The
     * coin checks show the reward reaching both sides, 10 for the new user and 5 for the inviter,
     * on the server and in the app's cached user detail.
     */
    @Test
    public void registerReadTermsEnterInvitationCode() throws Exception {
        String inviter = newAccount("123456");
        String inviteCode = post("user/login", "account", inviter, "password", "123456")
                .getJSONObject("data").getJSONObject("user").getString("invite_code");
        String phone = freshPhone();
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        SignInActivity sign = signUp(login, phone);
        ConditionsActivity terms = clickNext(sign, R.id.signin_conditions, ConditionsActivity.class);
        assertTrue(texts(terms).contains("用户服务协议"));
        // The terms screen loads the fixed conditions page into its WebView; the shadow records
        // the last URL that WebView was asked to load.
        assertEquals(PrefKeys.CONDITIONS_URL,
                shadowOf((WebView) terms.findViewById(R.id.login_service_webview)).getLastLoadedUrl());
        // Finished without handing a result back; the sign-up form keeps its fields for the
        // complete button clicked next.
        terms.finish();

        // Completing the sign-up logs in at once: the login flag and the server's token for the
        // new phone are in place before any invitation code is entered.
        InvitationActivity invitation = clickNext(sign, R.id.sigin_complete_tv, InvitationActivity.class);
        assertTrue(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
        assertEquals(server.tokenOf(phone), token());
        assertFalse(savedValues().contains("abc123")); // the password is not kept as typed

        type(invitation, R.id.input_invitation_et, inviteCode);
        click(invitation, R.id.submit_invitation_tv);
        // The invitation screen closes itself only after the server has accepted the code, so the
        // coin checks below see the reward already paid.
        waitFor(invitation::isFinishing);
        assertEquals(10f, server.coins(phone), 0f);
        assertEquals(5f, server.coins(inviter), 0f);
        assertEquals(10f, Float.parseFloat(app().getUserDetail().getCoin().getCoins()), 0f);
        // Each finished screen's result is handed to the one that started it; with both handed
        // back, the login screen goes on to the main screen.
        back(invitation, sign);
        back(sign, login);
        next(login, MainActivity.class);
    }

    /**
     * Password reset through the forgotten-password link: the code is read back from the server, a
     * new password is set, and afterwards only the new password logs in.
     */
    @Test
    public void findPassword() throws Exception {
        String phone = newAccount("123456");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        FindPasswordActivity find = clickNext(login, R.id.login_forget_password, FindPasswordActivity.class);
        type(find, R.id.findpassword_username, phone);
        clickForToast(find, R.id.findpassword_getcode, "验证码已发送");
        // Once a code is sent, the screen shows the phone masked: its first three digits, four
        // stars, then everything from the eighth digit on, so 13700000121 shows as 137****0121.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                text(find, R.id.findpassword_user_binging_phone));
        type(find, R.id.findpassword_code, server.lastCode(phone));
        type(find, R.id.findpassword_passwd, "newpass8");
        clickForToast(find, R.id.findpassword_complete_tv, "密码已重置，请重新登录");
        // The success toast comes together with the screen closing.
        assertTrue(find.isFinishing());

        // The old password is tried first and must be refused, which shows the reset changed it on
        // the server and did not just add a second password.
        loginRefused(phone, "123456", "账号或密码错误");
        login(phone, "newpass8");
        assertEquals(server.tokenOf(phone), token());
    }

    /**
     * A 402 reply means the token has expired, and the app is expected to renew it without asking
     * the user. The first half triggers one expired request, the second half two at once, and both
     * halves end with the server's current token and no token dialog.
     */
    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        String phone = newAccount("123456");
        MainActivity main = login(phone, "123456");
        String old = token();
        server.expireToken(phone);
        personalTab(main); // asks user/get, which answers 402
        waitFor(() -> !old.equals(token()));
        assertEquals(server.tokenOf(phone), token());
        // No token dialog exists after a quiet renewal.
        assertNull(app().tokenDialog);
        String renewed = token();
        server.expireToken(phone);
        // The server's state field is reached by reflection so the test can hold its monitor.
        // While it is held, the requests TaskActivity sends cannot be answered, and the 300 ms
        // inside gives both of them time to leave the app carrying the same expired token.
        Field state = StudyServer.class.getDeclaredField("state");
        state.setAccessible(true);
        synchronized (state.get(server)) { // TaskActivity's two requests wait at the server, then both answer 402
            clickNext(main, R.id.person_task, TaskActivity.class);
            Thread.sleep(300);
        }
        Thread.sleep(300); // one refresh for both
        // Waiting for the token to change shows the renewal came back; the last checks then
        // compare with the server and confirm the second pair of 402 replies raised no dialog.
        waitFor(() -> !renewed.equals(token()));
        settle();
        assertEquals(server.tokenOf(phone), token());
        assertNull(app().tokenDialog);
    }

    /**
     * A 401 reply means the server no longer knows the token, which cannot be renewed, so the app
     * shows a dialog. The dialog ignores the back key, closes only through its close image, and
     * that click opens the login screen.
     */
    @Test
    public void unknownTokenOpensTheLoginDialog() throws Exception {
        MainActivity main = login(newAccount("123456"), "123456");
        post("user/loginout", "token", token()); // the session ends on the server side
        personalTab(main); // user/get answers 401
        waitFor(() -> app().tokenDialog != null && app().tokenDialog.isShowing());
        app().tokenDialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(app().tokenDialog.isShowing());
        app().tokenDialog.findViewById(R.id.token_consume_dialog_img).performClick();
        assertFalse(app().tokenDialog.isShowing());
        next(main, LoginActivity.class);
        // logged in again, the next 401 shows the dialog on the screen that asked, not on the closed one
        MainActivity again = login(newAccount("123456"), "123456");
        post("user/loginout", "token", token());
        personalTab(again);
        waitFor(() -> app().tokenDialog.isShowing());
        assertEquals(again, ((ContextWrapper) app().tokenDialog.getContext()).getBaseContext());
    }

    /**
     * Log out from the settings screen reached through the icon on the personal tab's title bar.
     * Afterwards the login screen opens with From set to 1, the server holds no token for the
     * phone, the login flag is off, the stored token is empty, and restarting the app through
     * StartTest lands on the login screen again.
     */
    @Test
    public void logOutFromSettings() throws Exception {
        StartTest.firstRun();
        String phone = newAccount("123456");
        MainActivity main = login(phone, "123456");
        PersonalFragment personal = personalTab(main);
        personal.getView().findViewById(R.id.titlebar_right_image).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.setting_logout);
        // Log out waits for the server's answer, so the test waits until the settings screen has
        // started something before reading it.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        LoginActivity login = next(setting, LoginActivity.class);
        assertEquals(1, login.getIntent().getIntExtra("From", 0));
        assertNull(server.tokenOf(phone));
        assertFalse(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
        assertEquals("", app().getShareValues(PrefKeys.TOKEN));
        next(StartTest.startApp(), LoginActivity.class);
    }

    /**
     * When the server refuses the log out with 402, the settings screen must show the expired
     * toast, hide its loading dialog and stay open instead of logging out.
     */
    @Test
    public void logOutRefusedClosesItsSpinner() throws Exception {
        String phone = newAccount("123456");
        PersonalFragment personal = personalTab(login(phone, "123456"));
        personal.getView().findViewById(R.id.titlebar_right_image).performClick();
        SettingActivity setting = next(personal.getActivity(), SettingActivity.class);
        server.expireToken(phone); // the session ran out meanwhile: the server refuses with 402
        clickForToast(setting, R.id.setting_logout, "登录已过期");
        assertFalse(setting.loadingDialog.isShowing());
        assertFalse(setting.isFinishing());
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        // With both fields empty, one toast carries both messages on two lines and nothing is
        // started.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        clickForToast(login, R.id.login_submit, "请输入手机号或邮箱\n密码需为6到16位");
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The account 13800000001 exists, so only the password is wrong here.
        loginRefused("13800000001", "654321", "账号或密码错误");
    }

    /**
     * Two refusals on the sign-up screen: a phone that already has an account, then a fresh phone
     * with a wrong code. The second part fills a newly started screen and types the password
     * before asking for the code, the other order from the first part.
     */
    @Test
    public void registerRefusesAUsedPhoneAndAWrongCode() throws Exception {
        SignInActivity sign = start(SignInActivity.class, new Intent().putExtra("From", 1));
        type(sign, R.id.signin_username, "13800000001");
        clickForToast(sign, R.id.signin_getcode, "验证码已发送");
        type(sign, R.id.signin_code, server.lastCode("13800000001"));
        type(sign, R.id.signin_passwd, "abc123");
        clickForToast(sign, R.id.sigin_complete_tv, "该手机号已注册");

        String phone = freshPhone();
        sign = start(SignInActivity.class, new Intent().putExtra("From", 1));
        type(sign, R.id.signin_username, phone);
        type(sign, R.id.signin_passwd, "abc123");
        clickForToast(sign, R.id.signin_getcode, "验证码已发送");
        // wrong() returns a code different from the one the server sent, whatever that was.
        type(sign, R.id.signin_code, wrong(server.lastCode(phone)));
        clickForToast(sign, R.id.sigin_complete_tv, "验证码错误");
        assertNull(shadowOf(sign).peekNextStartedActivity());
        // A refused sign-up leaves no session: the server has no token for the phone and the app's
        // login flag stays off.
        assertNull(server.tokenOf(phone));
        assertFalse(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
    }

    /**
     * An unknown invitation code is refused with a toast and the screen stays open; skipping
     * closes it, the sign-up still ends at the main screen, and no coins are paid.
     */
    @Test
    public void invitationRefusesAnUnknownCodeAndCanBeSkipped() throws Exception {
        String phone = freshPhone();
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        SignInActivity sign = signUp(login, phone);
        InvitationActivity invitation = clickNext(sign, R.id.sigin_complete_tv, InvitationActivity.class);
        type(invitation, R.id.input_invitation_et, "NOSUCH1");
        clickForToast(invitation, R.id.submit_invitation_tv, "邀请码不存在");
        assertFalse(invitation.isFinishing());
        click(invitation, R.id.skip_invitation_tv);
        back(invitation, sign);
        back(sign, login);
        next(login, MainActivity.class);
        assertEquals(0f, server.coins(phone), 0f);
    }

    /**
     * The unknown-phone check uses a phone that was never registered; the final login with the old
     * password shows the wrong-code attempt left the password as it was.
     */
    @Test
    public void findPasswordRefusesAnUnknownPhoneAndAWrongCode() throws Exception {
        String phone = newAccount("123456");
        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.findpassword_username, freshPhone());
        clickForToast(find, R.id.findpassword_getcode, "该手机号未注册");
        type(find, R.id.findpassword_username, phone);
        clickForToast(find, R.id.findpassword_getcode, "验证码已发送");
        type(find, R.id.findpassword_code, wrong(server.lastCode(phone)));
        type(find, R.id.findpassword_passwd, "newpass8");
        clickForToast(find, R.id.findpassword_complete_tv, "验证码错误");
        assertFalse(find.isFinishing());
        login(phone, "123456");
    }

    /**
     * A saved login whose token has expired: the app restarts with every request of its start
     * answered 402. It must renew the token on its own and reach the main screen, with the token
     * dialog either never made or not showing.
     */
    @Test
    public void savedLoginWithAnExpiredTokenStartsWithoutTheLoginDialog() throws Exception {
        StartTest.firstRun();
        String phone = newAccount("123456");
        // Finishing the main screen leaves the saved login behind for the restart below.
        login(phone, "123456").finish();
        String old = token();
        server.expireToken(phone); // every request of the start answers 402
        next(StartTest.startApp(), MainActivity.class);
        waitFor(() -> !old.equals(token()));
        settle();
        assertEquals(server.tokenOf(phone), token());
        assertTrue(app().tokenDialog == null || !app().tokenDialog.isShowing());
    }

    /**
     * A guest tapping the VIP row is sent to the login screen for a result under the row's request
     * code. Backing out of that login keeps the guest, and handing the result back must not open
     * the VIP screen.
     */
    @Test
    public void guestLoginOnAGuardedRowDoesNotOpenIt() throws Exception {
        MainActivity main = guest();
        personalTab(main).getView().findViewById(R.id.person_vip).performClick();
        assertEquals(PersonalFragment.REQUEST_CODE_VIP, shadowOf(main).getNextStartedActivityForResult().requestCode);
        LoginActivity login = next(main, LoginActivity.class);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // stays a guest
        waitFor(login::isFinishing);
        back(login, main);
        // Nothing further was started once the login's result came back.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(app().getShareBooleanValues(PrefKeys.IS_LOGIN));
    }

    // ---------------------------------------------------------------- helpers

    private static BaseApplication app() {
        return BaseApplication.getApplication();
    }

    /** The values of the app's preference store. */
    private static Collection<?> savedValues() {
        // The file name must match the one the app writes; getAll returns every stored value,
        // which is what the checks for a plainly stored password search through.
        return app().getSharedPreferences("studyapp_prefs", Context.MODE_PRIVATE).getAll().values();
    }

    private static String token() {
        // Read anew on each call, so waits can poll it for a change.
        return app().getToken().getToken();
    }

    private static String freshPhone() {
        // Eleven digits: 1370 then the counter zero padded to seven places, so a counter of 121
        // gives 13700000121. The counter is incremented before use, so its starting value itself
        // is never handed out.
        return String.format("1370%07d", ++phones);
    }

    private static String wrong(String code) {
        // Any code other than 0000 gets 0000, and 0000 gets 1111, so the result always differs
        // from the given code.
        return code.equals("0000") ? "1111" : "0000";
    }

    /** An account made straight on the server (not the job under test): returns its phone. */
    private static String newAccount(String password) throws Exception {
        String phone = freshPhone();
        post("validate/sendCode", "mobile", phone);
        // Registration needs a code sent to the phone first; lastCode reads that code from the
        // server. If registering fails, the assertion message carries the whole reply.
        JSONObject reply = post("user/register", "phone", phone, "password", password, "code", server.lastCode(phone));
        assertEquals(reply.toString(), 200, reply.getIntValue("code"));
        return phone;
    }

    /**
     * Form-encoded POST to the test server, returning the parsed JSON reply. Arguments come as
     * name and value pairs; each value is URL encoded and pairs are joined with &, so post("a", "x
     * y", "b", "1") sends a=x+y&b=1. An odd count of arguments runs past the end of the array.
     * HttpURLConnection throws on getInputStream for an error status, so such a reply fails the
     * calling test.
     */
    private static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return JSONObject.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
    }

    private static MainActivity guest() throws Exception {
        // Enters as a guest through the tourist button of a new login screen and returns the main
        // screen it opens.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        MainActivity main = clickNext(login, R.id.tourist_login, MainActivity.class);
        settle();
        return main;
    }

    private static PersonalFragment personalTab(MainActivity main) throws Exception {
        // Tab index 3 holds the personal fragment; it is looked up by the current tab's tag, which
        // is the tag of the tab just selected.
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        settle();
        return (PersonalFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    /** Hands the finished activity's result to the one that started it, as the system does. */
    private static void back(Activity child, Activity parent) {
        // The child must already be finishing; its own start intent is what matches the request
        // the parent made.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The sign-up screen from the login screen, filled with the phone, the code the server sent and a password. */
    private static SignInActivity signUp(LoginActivity login, String phone) throws Exception {
        // The code field is filled only after the send-code toast, as the server has a code for
        // the phone only once it was sent.
        SignInActivity sign = clickNext(login, R.id.login_reg, SignInActivity.class);
        type(sign, R.id.signin_username, phone);
        clickForToast(sign, R.id.signin_getcode, "验证码已发送");
        type(sign, R.id.signin_code, server.lastCode(phone));
        type(sign, R.id.signin_passwd, "abc123");
        return sign;
    }

    /**
     * Fails unless the login is refused with the given toast, the login screen stays open and
     * nothing is started.
     */
    private static void loginRefused(String phone, String password, String message) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("From", 1));
        type(login, R.id.login_username, phone);
        type(login, R.id.login_passwd, password);
        clickForToast(login, R.id.login_submit, message);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // performClick on a hidden view would still run its listener, so the check makes a test
        // fail when the screen has hidden the button.
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
    }

    /** Clicks and waits for the screen the click (and the request it makes) opens. */
    private static <T extends Activity> T clickNext(Activity activity, int id, Class<T> expected) throws Exception {
        click(activity, id);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity, expected);
    }

    /** Clicks and waits for the toast that answers it. */
    private static void clickForToast(Activity activity, int id, String expected) throws Exception {
        // Cleared first so a toast from an earlier step cannot end the wait; the text compared is
        // that of the latest toast once any has shown.
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
