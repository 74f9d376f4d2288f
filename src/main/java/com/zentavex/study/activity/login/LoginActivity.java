/*
 * Login screen that checks the account and password and posts them, with device details, to
 * loginUrl. It also opens registration, password recovery and tourist entry. Tourist entry first
 * asks ykCodeUrl for a code. login(String) and saveLoginState are package-private, so the callback
 * objects built with this activity can call them. The "From" intent extra decides what happens
 * after a successful sign-up and when the back key is pressed.
 */
package com.zentavex.study.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.LogUtil;
import com.tools.util.MD5;
import com.tools.util.RegexUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when starting SignInActivity for a result.
     */
    public static final int REQUEST_CODE_SIGN_IN = 1;
    public static final int REQUEST_CODE_OTHER = 10;

    private TextView backView;

    private TextView submitView;
    private TextView registerView;
    private TextView touristView;
    private TextView forgetPasswordView;
    private TextView qqView;
    private EditText usernameEdit, passwordEdit;
    /**
     * Read from the "From" extra and defaulting to 0; values 1 and 2 select the branches in
     * onActivityResult and onKeyDown.
     */
    int from = 0;
    /**
     * Time of the last back press that showed the quit toast; used to detect a second press within
     * two seconds.
     */
    long lastBackPressTime = 0;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        from = getIntent().getIntExtra("From", 0);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = tm.getLine1Number();
        initViews();
        initLoadingDialog();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.user_login_back_tv);
        submitView = (TextView) findViewById(R.id.login_submit);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_passwd);
        registerView = (TextView) findViewById(R.id.login_reg);
        touristView = (TextView) findViewById(R.id.tourist_login);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget_password);
        usernameEdit.setHintTextColor(getResources().getColor(R.color.white));
        passwordEdit.setHintTextColor(getResources().getColor(R.color.white));
        submitView.setOnClickListener(this);
        usernameEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        registerView.setOnClickListener(this);
        touristView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        usernameEdit.setSelection(usernameEdit.getText().toString().length());
        // If the line number starts with +86, the prefix is dropped; otherwise the number is used
        // as it is, and the cursor goes to the end of the text.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // drop the +86 country prefix of the line number
            String realphoneNumber = phoneNumber.startsWith("+86") ? phoneNumber.substring(3, phoneNumber.length()) : phoneNumber;
            usernameEdit.setText(realphoneNumber);
            usernameEdit.setSelection(realphoneNumber.length());
        }
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews.
        if (v == submitView) {
            AnalyticsUtil.onEvent(this, "event_login");
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            // Failed checks are joined with newlines, and login runs only when both pass. An empty
            // username shows the login hint text as its error.
            String errorTip = "";
            if (username.length() == 0) {
                errorTip += getString(R.string.login_hint_phone_email);
            }
            if (!RegexUtil.checkPasswd(password)) {
                if (!errorTip.equals("")) {
                    errorTip += "\n";
                }
                errorTip += getString(R.string.passwd_error);
            }
            if (!"".equals(errorTip)) {
                showToast(errorTip);
            } else {
                login(username, password);
            }
        } else if (v == registerView) {
            AnalyticsUtil.onEvent(this, "event_to_regist");
            Intent intent = new Intent(this, SignInActivity.class);
            // Passes the caller's "From" value on to the sign-in screen.
            intent.putExtra("From", from);
            startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
        } else if (v == forgetPasswordView) {
            AnalyticsUtil.onEvent(this, "event_forget_password ");
            startActivity(new Intent(this, FindPasswordActivity.class));
        } else if (v == touristView) {
            AnalyticsUtil.onEvent(this, "event_stroll");
            // When the IS_LOGIN preference is already true, the screen just closes instead of
            // starting a tourist login.
            if (!application.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                touristLogin();
            } else {
                finish();
            }
        } else if (v == qqView) {
            AnalyticsUtil.onEvent(this, "event_qq");
            showToast("QQ登陆");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch checks resultCode, not requestCode, so any child started for a result that
        // returns RESULT_OK ends this screen. FindPasswordActivity is started with startActivity
        // and never reports here.
        switch (resultCode) {
            case RESULT_OK:
                // When from is 1, MainActivity is opened; when it is 2, the screen only finishes;
                // for any other value RESULT_OK is passed back to the caller. The screen finishes
                // in every case.
                if (from == 1) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else if (from == 2) {
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            default:
                break;
        }
    }

    private void touristLogin() {
        // The tourist code request is sent with no parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        HttpRequestUtil.sendRequest(this, ApiUrls.ykCodeUrl, new LoginCodeCallback(this),
                new YkCodeType(this).getType(), params);
    }

    /**
     * Sends the given token as the CODE parameter along with the same device fields used by the
     * account login, and LoginSuccessCallback handles the reply.
     */
    void login(String token) {
        Map<String, String> params = new HashMap<String, String>();
        String deviceToken = CommonUtil.getDeviceToken(this);
        params.put(ParamKeys.CODE, token);
        params.put("source_device", "android");
        params.put("soft_version", DataCheckUtil.getVersion(this));
        params.put("resolution", DataCheckUtil.getDisplays(this));
        params.put("imei", DataCheckUtil.getIMEI(this));
        params.put("system_version", DataCheckUtil.getSysVersion());
        params.put("device", DataCheckUtil.getMobilType());
        params.put("device_token", deviceToken);
        params.put("app_type", DataCheckUtil.getPackage(this));
        HttpRequestUtil.sendRequest(this, ApiUrls.ykLoginUrl, new LoginSuccessCallback(this),
                new YkLoginType(this).getType(), params);
    }

    private void login(String username, String password) {
        String deviceToken = CommonUtil.getDeviceToken(this);
        Map<String, String> params = new HashMap<String, String>();
        // The account and password are sent as the trimmed text from the fields.
        params.put(ParamKeys.ACCOUNT, username);
        params.put(ParamKeys.PASSWORD, password);
        params.put("source_device", "android");
        params.put("soft_version", DataCheckUtil.getVersion(this));
        params.put("resolution", DataCheckUtil.getDisplays(this));
        params.put("imei", DataCheckUtil.getIMEI(this));
        params.put("system_version", DataCheckUtil.getSysVersion());
        params.put("device", DataCheckUtil.getMobilType());
        params.put("device_token", deviceToken);
        params.put("app_type", DataCheckUtil.getPackage(this));
        HttpRequestUtil.sendRequest(this, ApiUrls.loginUrl, new ReLoginCallback(this),
                new LoginType(this).getType(), params);
    }

    /**
     * Stores the full detail through DataStore, then marks the user as logged in and stores an MD5
     * of the trimmed password on it. The application copy and the preferences are updated after
     * that.
     */
    void saveLoginState(UserDetail userDetail) {
        DataStore.saveData("userdetail", userDetail, this);
        User user = userDetail.getUser();
        if (user != null) {
            LogUtil.d(user.toString());
            user.setPassword(MD5.getMD5Code2(passwordEdit.getText().toString().trim()));
            user.setIsLogined(1);
            userDetail.setUser(user);
        }
        application.setUserDetail(userDetail);
        // When the detail carries no user, the uid preference is set to -1.
        application.setShareValues(PrefKeys.UID, user != null ? user.getUid() : -1);
        application.setShareValues(PrefKeys.USERNAME, usernameEdit.getText()
                .toString());
        // The preference hashes the untrimmed field text, while the user object holds the hash of
        // the trimmed text.
        application.setShareValues(PrefKeys.PASSWORD, MD5.getMD5Code2(passwordEdit
                .getText().toString()));
        LogUtil.d("--login-- " + userDetail);
        Token token = userDetail.getToken();
        // The application's token is replaced only when the response includes one.
        if (token != null) {
            application.setToken(token);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true so that the back key is consumed; the default branch clears it for every
        // other key.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (from == 1) {
                    exitApp();
                } else if (from == 2) {
                    exitApp();
                } else {
                    // For any other origin, back acts like a tap on the tourist button: it starts
                    // a tourist login or just closes the screen.
                    touristView.performClick();
                }
                break;

            default:
                flag = false;
                break;
        }
        return flag;
    }

    private void exitApp() {
        long currentTimeMillis = System.currentTimeMillis();
        // This is a double-press exit. The first press shows a toast and records the time, and
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example,
        // after a press at t=10000, a second press at 11500 (1500 ms later) exits the app, while
        // one at 12500 (2500 ms later) shows the toast again and resets the time.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            showToast(getResources().getString(R.string.quit_app));
            lastBackPressTime = currentTimeMillis;
        } else {
            finish();
            application.exitAll();
        }
    }

}
