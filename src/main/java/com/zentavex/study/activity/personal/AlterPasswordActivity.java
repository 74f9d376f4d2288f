/*
 * Lets the user change the password by entering the old one and a new one. A click reads both
 * fields, checks only the new one against RegexUtil.checkPasswd, and on success posts both to the
 * password reset endpoint. The reply, typed as a plain String, goes to PasswordChangeCallback.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.RegexUtil;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码：原密码 + 新密码；成功后关闭
 */
public class AlterPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPasswordEt;
	private EditText newPasswordEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_password);
		initTitleBar(R.string.alter_password_title);
		oldPasswordEt = UIUtil.find(this, R.id.alter_password_old_et);
		newPasswordEt = UIUtil.find(this, R.id.alter_password_new_et);
		UIUtil.find(this, R.id.alter_password_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, so leading or trailing spaces never reach the check or the
		// server.
		String oldPassword = oldPasswordEt.getText().toString().trim();
		String newPassword = newPasswordEt.getText().toString().trim();
		// Only the new password is validated; the old one is sent as entered, even when empty.
		if (!RegexUtil.checkPasswd(newPassword)) {
			showToast(getString(R.string.passwd_error));
		} else {
			changePassword(oldPassword, newPassword);
		}
	}

	private void changePassword(String oldPassword, String newPassword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("old_password", oldPassword);
		// The new password travels under ParamKeys.PASSWORD and the old one under the literal
		// "old_password".
		params.put(ParamKeys.PASSWORD, newPassword);
		// The anonymous TypeReference subclass captures String, so the reply data is parsed as
		// text.
		HttpRequestUtil.sendRequest(this, ApiUrls.passwordResetUrl,
				new PasswordChangeCallback(this),
				new TypeReference<String>() {
				}.getType(), params);
	}
}
