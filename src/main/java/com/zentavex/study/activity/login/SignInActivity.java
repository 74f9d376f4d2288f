/*
 * Registration screen. It collects a phone-style username, password and SMS code, checks them
 * locally, then posts a registration whose callback chains into a login; that login's callback
 * saves the user and opens InvitationActivity, and a RESULT_OK from there is passed back and
 * closes this screen. While open, it watches the SMS store to auto-fill the code, and a one-second
 * countdown task gates the resend link. The callbacks and the task reach back into it through
 * package-private fields such as loadingDialog, username, password, countdown and the countdown
 * views.
 */
package com.zentavex.study.activity.login;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.AccountValidator;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.tools.util.LogUtil;
import com.tools.util.MD5;
import com.tools.util.RegexUtil;
import com.tools.widget.ILoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The default user type sent with registration; tapping the student option sets it again.
	 */
	public final static int STUDENT_TYPE = 2;
	private TextView backText, completeText;

	private EditText usernameInput;
	private EditText codeInput;
	private EditText passwordInput;

	private TextView studentTypeText, teacherTypeText;

	private TextView conditionsText;

	private int userType = STUDENT_TYPE;

	/**
	 * A progress dialog shown and dismissed by the request callbacks. It is created at the end of
	 * onCreate, so no request may start before then.
	 */
	Dialog loadingDialog;
	
	private TextView agreementText;
	private int fromPage = 0;
	/**
	 * The agreement toggle is true by default, and registration is refused while it is false.
	 */
	private boolean agreed = true;
	
	/**
	 * The device line number, read in onCreate before initViews runs, because initViews uses it to
	 * prefill the username.
	 */
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_layout);
		fromPage = getIntent().getIntExtra("From", 0);
		
		// The observer is registered on the whole SMS provider with descendants included, so any
		// change there triggers onChange. onDestroy unregisters it.
		smsObserver = new SmsObserver(new Handler());  
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),  
                true, smsObserver); 
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		// The value may be null or empty when the SIM does not expose its number, and initViews
		// checks both cases.
		phoneNumber = tm.getLine1Number();
		
		initViews();
		
		loadingDialog = new ILoadingDialog.Builder(this).setMessage(R.string.operator_loading).create();
		// The dialog cannot be dismissed by an outside touch or by back, so only a callback's
		// dismiss closes it.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.sigin_back_tv);
		completeText = (TextView) findViewById(R.id.sigin_complete_tv);

		studentTypeText = (TextView) findViewById(R.id.sigin_type_student_tv);
		teacherTypeText = (TextView) findViewById(R.id.sigin_type_teacher_tv);

		usernameInput = (EditText) findViewById(R.id.signin_username);
		codeInput = (EditText) findViewById(R.id.signin_code);
		passwordInput = (EditText) findViewById(R.id.signin_passwd);

		getCodeText = (TextView) findViewById(R.id.signin_getcode);

		conditionsText = (TextView) findViewById(R.id.signin_conditions);
		agreementText = (TextView) findViewById(R.id.signin_agreen_tv);
		countdownText = (TextView) findViewById(R.id.signin_time);
		
		usernameInput.setHintTextColor(getResources().getColor(R.color.gray_user));
		codeInput.setHintTextColor(getResources().getColor(R.color.gray_user));
		passwordInput.setHintTextColor(getResources().getColor(R.color.gray_user));

		usernameInput.setSelection(usernameInput.getText().toString().length());
		passwordInput.setSelection(passwordInput.getText().toString().length());
		
		if (phoneNumber != null && !phoneNumber.equals("")) {
			// A "+86" prefix is removed, so "+8612345678901" fills the field as "12345678901";
			// other formats are used as they are.
			String phone = phoneNumber.startsWith("+86") ? phoneNumber.substring(3, phoneNumber.length()) : phoneNumber;
			usernameInput.setText(phone);
			usernameInput.setSelection(phone.length());
		}

		backText.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		completeText.setOnClickListener(this);
		studentTypeText.setOnClickListener(this);
		teacherTypeText.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		conditionsText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.sigin_back_tv) { // 返回
			this.finish();
		} else if (id == R.id.signin_agreen_tv) { // 同意协议
			
			// Each tap flips agreed and swaps the background image to match.
			if (agreed == true) {
				this.agreed = false;
				this.agreementText.setBackgroundResource(R.drawable.user_not_agree);
			} else {
				this.agreed = true;
				this.agreementText.setBackgroundResource(R.drawable.user_agree);
			}
			
		}else if (id == R.id.signin_getcode) {// 获取验证码
			// The value goes into the username field rather than a local, so later steps can read
			// it from there.
			username = usernameInput.getText().toString().trim();			
			if (!AccountValidator.checkUsername(username)) {
				showToast(getString(R.string.username_error));
				return;
			}
			requestVerifyCode(username);
			
		} else if (id == R.id.sigin_type_student_tv) { // 学生类型
			userType = STUDENT_TYPE;
			studentTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type_choose, 0, 0, 0);
			teacherTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type, 0, 0, 0);
			
		} else if (id == R.id.sigin_complete_tv) { // 注册
			AnalyticsUtil.onEvent(this, "event_regist");
			username = usernameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			// Each failed check appends its message, separated by newlines, so one toast lists
			// every problem. For example, an invalid password plus an empty code produces a
			// two-line toast, and only an empty result sends the request.
			String str = "";

			if (!AccountValidator.checkUsername(username)) {
				str = getString(R.string.username_error);
			}
			if (!RegexUtil.checkPasswd(password)) {
				if (!str.equals("")) {
					str += "\n";
				}
				str += getString(R.string.passwd_error);
			}
			if (code.equals("")) {
				if (!str.equals("")) {
					str += "\n";
				}
				str += getString(R.string.code_error);
			}
			if (agreed == false) {
				if (!str.equals("")) {
					str += "\n";
				}
				str += getString(R.string.no_agree);
			}
			if (!"".equals(str)) {
				showToast(str);
			} else {
				register(username, password, code);
			}

		} else if (id == R.id.signin_conditions) { //　协议条款
			Intent intent = new Intent(this, ConditionsActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * These values are kept after a registration attempt so PreRegisterCallback can log in with
	 * them and saveLoginState can store the name and hashed password.
	 */
	String username, password;
	private String code;
	TextView countdownText;
	/**
	 * Seconds left on the resend timer. RegisterCodeCallback resets it to 60 before each
	 * countdown, and SignInCountdownTask lowers it by one per tick.
	 */
	int countdown = 59;
	TextView getCodeText;
	private SmsObserver smsObserver;

	/**
	 * Builds the registration form. The username also fills the phone value, grade and subject ids
	 * come from the application, and the guest uid is attached only while the app is in guest
	 * mode.
	 */
	private void register(String username, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.username, username);
		params.put(ParamKeys.phone, username);
		params.put(ParamKeys.password, password);
		params.put(ParamKeys.code, code);
		params.put(ParamKeys.userType, userType + "");
		params.put(ParamKeys.gradeId, BaseApplication.getApplication().getGrade().getId() + "");
		params.put(ParamKeys.subjectId, BaseApplication.getApplication().getSubject().getId() + "");
		if(app.getShareBooleanValues(PrefKeys.isGuest)){
			params.put(ParamKeys.guestUid, app.getShareIntValues(PrefKeys.uid) + "");
		}

		HttpRequestUtil.sendRequest(this, ApiUrls.registerUrl, new PreRegisterCallback(this), new PreRegisterType(this).getType(), params);
	}

	/**
	 * Asks the server to text a code to the given number; RegisterCodeCallback starts the
	 * countdown on success.
	 */
	private void requestVerifyCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.mobile, phone);
		HttpRequestUtil.sendRequest(this, ApiUrls.sendCodeUrl, new RegisterCodeCallback(this),
				new RegisterCodeType(this).getType(), params);
	}

	/**
	 * On every SMS provider change, it re-queries the inbox for unread messages from one fixed
	 * sender. If the newest one contains a fixed marker text, it fills codeInput with the code
	 * extracted by getDynamicPassword.
	 */
	class SmsObserver extends ContentObserver { 
	    
        private Cursor cursor = null;  
        public SmsObserver(Handler handler) {  
             super(handler);  
        } 
        @Override  
        public void onChange(boolean selfChange) {  
             super.onChange(selfChange);  
             // 读取收件箱中指定号码的未读短信  
             cursor = managedQuery(Uri.parse("content://sms/inbox"),  
                       new String[] { "_id", "address", "read", "body" },  
                       " address=? and read=?",  
                       new String[] { "10690000000000", "0" },  
                   "_id desc");
             // Rows are sorted by descending _id, so moving to the first row reads the newest
             // matching message.
             if (null != cursor && cursor.getCount() > 0) {  
                  ContentValues values = new ContentValues();  
                  values.put("read", "1");
                  cursor.moveToNext();  
                  // 解析短信内容，填入验证码  
                  if(cursor.moveToFirst()){  
                       String smsbody = cursor.getString(cursor.getColumnIndex("body"));  
                       if (smsbody.contains("示例学堂")) {  
                            int index = cursor.getColumnIndex("body");
                            smsbody = cursor.getString(index);  
                            codeInput.setText(getDynamicPassword(smsbody));  
                       }  
                  }  
             }  
             if (Build.VERSION.SDK_INT < 14) {  
                  cursor.close();  
             }  
        }  
  }
	// 取短信中最后一个四位的数字串作为验证码
	public static String getDynamicPassword(String str){
        // The pattern matches runs of digits and dots, and each run exactly four characters long
        // replaces the previous one. So "code 1234 ref 5678 sent" returns "5678", a run such as
        // "12.3" also qualifies, and text with no such run returns an empty string.
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");  
        Matcher m = continuousNumberPattern.matcher(str);  
        String dynamicPassword = "";  
        while (m.find()) {  
            if(m.group().length() == 4){
            System.out.print(m.group());  
            dynamicPassword = m.group();
            }
 
        }  
        return dynamicPassword;
    }
	/**
	 * A shared Runnable that RegisterCodeCallback posts first and SignInCountdownTask reposts
	 * after each one-second tick.
	 */
	Runnable countdownTask = new SignInCountdownTask(this);

	/**
	 * Second step after registration, called by PreRegisterCallback. It sends the credentials with
	 * device details and the device token from CommonUtil to the login endpoint, and
	 * AutoLoginCallback handles the reply.
	 */
	final void login(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		String device_token = CommonUtil.getDeviceToken(this);
		params.put(ParamKeys.loginName, username);
		params.put(ParamKeys.password, password);
		params.put("source_device", "android");
		params.put("soft_version", DataCheckUtil.getVersion(this));
		params.put("resolution", DataCheckUtil.getDisplays(this));
		params.put("imei", DataCheckUtil.getIMEI(this));
		params.put("system_version", DataCheckUtil.getSysVersion());
		params.put("device", DataCheckUtil.getMobilType());
		params.put("app_type", DataCheckUtil.getPackage(this));
		params.put("device_token", device_token);

		HttpRequestUtil.sendRequest(this, ApiUrls.loginUrl, new AutoLoginCallback(this),
				new AutoLoginType(this).getType(), params);
	}

	/**
	 * Persists the logged-in user and then opens InvitationActivity. The stored password is the
	 * MD5.getMD5Code2 hash of the plain password field, so this must run while that field still
	 * holds the typed value.
	 */
	void saveLoginState(UserDetail ud) {
		DataStore.saveData("userdetail", ud, this);

		User u = ud.getUser();
		if (u != null) {
			LogUtil.d(u.toString());
			u.setPassword(MD5.getMD5Code2(password));
			u.setIsLogined(1);
			ud.setUser(u);
		}

		app.setUserDetail(ud);				
		// A reply without a user stores uid -1.
		app.setShareValues(PrefKeys.uid, u != null ? u.getUid() : -1);
		app.setShareValues(PrefKeys.username, username);
		app.setShareValues(PrefKeys.password, MD5.getMD5Code2(password));
		LogUtil.d("--login-- " + ud);

		Token token = ud.getToken();
		// The app token is replaced only when the reply carries one, so an earlier token survives
		// a reply without it.
		if (token != null) {
			app.setToken(token);
		}
		coinFinish();
	}

	/**
	 * Opens InvitationActivity with request code 1; onActivityResult closes this screen when it
	 * reports RESULT_OK.
	 */
	public void coinFinish() {
		Intent intent = new Intent(this, InvitationActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted, and a non-OK result leaves the user on this screen.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the back link's click handler, which finishes the activity.
		// Returning true consumes every key-down event, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backText.performClick();
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SMS changes from reaching an observer that belongs to a finished
		// activity.
		getContentResolver().unregisterContentObserver(smsObserver);
	}
}
