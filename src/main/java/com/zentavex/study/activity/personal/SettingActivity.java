/*
 * Builds the settings menu, where each row either opens a screen or starts an action. The password
 * and logout rows are shown only when the IS_LOGIN preference is true. onCreate also creates the
 * feedback agent and runs SettingRefresher on a new background thread. The update row sets a
 * result listener and then forces an update check. Logout posts to the logout endpoint, and
 * LogoutCallback handles the reply. clearLocalUserInfo resets the stored login preferences, the
 * token and the user detail, and deletes the cached "userdetail" file.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.tools.util.UIUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置：修改密码、意见反馈、联系客服、二维码、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	// 退出登录按钮，仅登录后显示
	View logoutView;
	private View passwordView;
	/**
	 * Created before the refresher thread starts, since that thread receives this activity.
	 */
	FeedbackAgent feedbackAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar(R.string.setting_title);
		passwordView = UIUtil.find(this, R.id.setting_password);
		logoutView = UIUtil.find(this, R.id.setting_logout);
		passwordView.setOnClickListener(this);
		UIUtil.find(this, R.id.setting_feedback).setOnClickListener(this);
		UIUtil.find(this, R.id.setting_service).setOnClickListener(this);
		UIUtil.find(this, R.id.setting_qrcode).setOnClickListener(this);
		UIUtil.find(this, R.id.setting_update).setOnClickListener(this);
		logoutView.setOnClickListener(this);
		// Password change and log out need a logged-in user.
		int visibility = app.getShareBooleanValues(PrefKeys.IS_LOGIN) ? View.VISIBLE : View.GONE;
		passwordView.setVisibility(visibility);
		// Both rows share one visibility value, so they are always shown or hidden together.
		logoutView.setVisibility(visibility);

		feedbackAgent = new FeedbackAgent(this);
		// 开启子线程更新反馈用户信息
		new Thread(new SettingRefresher(this)).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_password) {
			startActivity(new Intent(this, AlterPasswordActivity.class));
		} else if (id == R.id.setting_feedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
		} else if (id == R.id.setting_service) {
			startActivity(new Intent(this, CustomerServiceActivity.class));
		} else if (id == R.id.setting_qrcode) {
			startActivity(new Intent(this, QRCodeActivity.class));
		} else if (id == R.id.setting_update) {
			// The listener is set before the check starts, so it is in place when the result is
			// reported.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
			UmengUpdateAgent.forceUpdate(this);
		} else if (id == R.id.setting_logout) {
			logout();
		}
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends no parameters and parses the reply as a plain string.
		HttpRequestUtil.sendRequest(this, ApiUrls.logoutUrl,
				new LogoutCallback(this),
				new StringTypeReference(this).getType(), params);
	}

	/**
	 * 清除本地用户信息（同 StartActivity.clearLocalUserInfo）
	 */
	void clearLocalUserInfo() {
		// Each stored value goes back to false, 0, "" or 0.0f; coins and balance are stored as
		// floats.
		app.setShareValues(PrefKeys.isLoggedIn, false);
		app.setShareValues(PrefKeys.isTourist, false);
		app.setShareValues(PrefKeys.userId, 0);
		app.setShareValues(PrefKeys.accessToken, "");
		// Besides clearing the stored access token string, this replaces the in-memory token with
		// a new empty Token.
		app.setToken(new Token());
		app.setShareValues(PrefKeys.userName, "");
		app.setShareValues(PrefKeys.coins, 0.0f);
		app.setShareValues(PrefKeys.avatarUrl, "");
		app.setShareValues(PrefKeys.balance, 0.0f);
		app.setUserDetail(new UserDetail());// 设置用户信息为空
		// getFileStreamPath resolves the name inside the app's private files directory, where the
		// cached user detail is kept.
		File file = getFileStreamPath("userdetail");
		if (file.exists()) {
			file.delete();
		}
	}
}
