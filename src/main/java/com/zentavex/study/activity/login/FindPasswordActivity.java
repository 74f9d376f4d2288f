/*
 * Password reset screen: the user enters an account, asks the server for an SMS code, then submits
 * the code with a new password. onCreate registers SmsObserver on the SMS content provider, and
 * onDestroy unregisters it; the observer copies a code from a matching unread inbox message into
 * the code field. The account field is prefilled from the device line number when one is
 * available. Both server calls go through HttpRequestUtil, each with a callback and a response
 * type built around this activity. The loading dialog, countdown fields and several views are
 * package-private, so code in this package can reach them.
 */
package com.zentavex.study.activity.login;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.RegexUtil;
import com.tools.widget.ILoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backView;
	private TextView completeView;
	private EditText usernameEdit, codeEdit, passwordEdit;
	TextView getCodeView, timeView, bindingPhoneView;
	int countdownSeconds = 59;
	Runnable countdownRunnable = new FindPasswordCountdownTask(this);
	private String username;
	private String code;
	private String password;
	Dialog loadingDialog;
	SmsObserver smsObserver;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_layout);
		// A Handler built without a looper binds to the current thread, here the main thread, so
		// onChange runs on the UI thread and may safely call codeEdit.setText.
		smsObserver = new SmsObserver(new Handler());
		// With notifyForDescendants set to true, changes under sub-URIs such as the inbox also
		// trigger the observer.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string; initViews checks for both before
		// using it.
		phoneNumber = tm.getLine1Number();
		initViews();
		loadingDialog = new ILoadingDialog.Builder(this)
				.setMessage(R.string.operator_loading).create();
		// The dialog cannot be dismissed by an outside touch or by the back key, so the user waits
		// for the request to end.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.findpassword_back_tv);
		completeView = (TextView) findViewById(R.id.findpassword_complete_tv);
		usernameEdit = (EditText) findViewById(R.id.findpassword_username);
		codeEdit = (EditText) findViewById(R.id.findpassword_code);
		passwordEdit = (EditText) findViewById(R.id.findpassword_passwd);
		usernameEdit.setHintTextColor(getResources()
				.getColor(R.color.gray_user));
		codeEdit.setHintTextColor(getResources().getColor(R.color.gray_user));
		passwordEdit
				.setHintTextColor(getResources().getColor(R.color.gray_user));
		// Moves the cursor to the end of whatever text the field already holds.
		usernameEdit.setSelection(usernameEdit.getText().toString().length());
		if (phoneNumber != null && !phoneNumber.equals("")) {
			// drop the +86 country prefix of the line number
			String realphoneNumber = phoneNumber.startsWith("+86") ? phoneNumber.substring(3,
					phoneNumber.length()) : phoneNumber;
			usernameEdit.setText(realphoneNumber);
			usernameEdit.setSelection(realphoneNumber.length());
		}
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
		getCodeView = (TextView) findViewById(R.id.findpassword_getcode);
		timeView = (TextView) findViewById(R.id.findpassword_time);
		bindingPhoneView = (TextView) findViewById(R.id.findpassword_user_binging_phone);
		backView.setOnClickListener(this);
		completeView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpassword_back_tv:
			finish();
			break;
		case R.id.findpassword_getcode:
			// The trimmed account must not be empty; otherwise a hint toast appears and no code
			// request is sent.
			username = usernameEdit.getText().toString().trim();
			if (username.length() == 0) {
				showToast(getString(R.string.login_hint_phone_email));
				return;
			}
			requestSmsCode(username);
			break;
		case R.id.findpassword_complete_tv:
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			// Each failed check appends its message, with a newline between messages, and the
			// request is sent only when none fail. For example, an empty account plus an empty
			// code gives the username_error text, a newline, and the code_error text.
			String errorTip = "";
			if (username.length() == 0) {
				errorTip += getString(R.string.username_error);
			}
			if (code.equals("")) {
				if (!errorTip.equals("")) {
					errorTip += "\n";
				}
				errorTip += getString(R.string.code_error);
			}
			// The code only has to be non-empty, while the password must also pass
			// RegexUtil.checkPasswd.
			if (!RegexUtil.checkPasswd(password)) {
				if (!errorTip.equals("")) {
					errorTip += "\n";
				}
				errorTip += getString(R.string.passwd_error);
			}
			if (!"".equals(errorTip)) {
				showToast(errorTip);
			} else {
				resetPassword(username, password, code);
			}
			break;
		}
	}

	private void resetPassword(String username, String password,
			String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.USERNAME, username);
		params.put(ParamKeys.PASSWORD, password);
		params.put(ParamKeys.CODE, code);
		// FindPasswordCallback receives the reply, which is parsed into the type given by
		// ResetPasswordType.
		HttpRequestUtil.sendRequest(this, ApiUrls.passwordForgetUrl,
				new FindPasswordCallback(this), new ResetPasswordType(this)
						.getType(), params);
	}

	private void requestSmsCode(String username) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.ACCOUNT, username);
		// The code request sends the account together with a fixed CODE_TYPE value of "1".
		params.put(ParamKeys.CODE_TYPE, "1");
		HttpRequestUtil.sendRequest(this, ApiUrls.sendCodeUrl,
				new SendCodeCallback(this),
				new SendCodeType(this).getType(), params);
	}

	// returns the last run of exactly four digits or dots in the text
	public static String getDynamicPassword(String str) {
		// Runs are maximal sequences of digits and dots. For the text "code 1234, valid 5.0 min",
		// the runs are "1234" and "5.0", and only "1234" has length 4. A run such as "12.5" would
		// also qualify, and the method returns an empty string when no run matches.
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(str);

		String dynamicPassword = "";
		// Every match is scanned, so a later four-character run replaces an earlier one.
		while (m.find()) {
			if (m.group().length() == 4) {
				System.out.print(m.group());
				dynamicPassword = m.group();
			}
		}

		return dynamicPassword;
	}

	// fills the code field from the newest unread SMS of the service number
	class SmsObserver extends ContentObserver {
		private Cursor cursor = null;

		public SmsObserver(Handler handler) {
			super(handler);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// managedQuery ties the cursor to the activity. It selects only unread messages from
			// one fixed sender address, newest first by _id.
			cursor = managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" address=? and read=?", new String[] { "10690000000000",
							"0" }, "_id desc");
			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("read", "1");
				cursor.moveToNext();
				// moveToFirst puts the cursor back on the first row, the newest message, no matter
				// where moveToNext left it.
				if (cursor.moveToFirst()) {
					int bodyColumn = cursor.getColumnIndex("body");
					String body = cursor.getString(bodyColumn);
					// Only messages whose body contains the fixed marker text are used, and the
					// extracted code may be an empty string.
					if (body.contains("示例学堂")) {
						int columnIndex = cursor.getColumnIndex("body");
						String phoneContent = cursor.getString(columnIndex);
						codeEdit.setText(getDynamicPassword(phoneContent));
					}
				}
			}

			// On API 14 and later the cursor is left open for the activity that manages it.
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This stops SMS changes from reaching codeEdit after the activity is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
	}
}
