/*
 * Shows an edit field prefilled with the current user's nickname. The save button's
 * AlterNicknameClickListener triggers saveNickname. That method posts the text as "nick" to the
 * user-info save endpoint. The reply is parsed by the type NicknameTypeReference captures and goes
 * to AlterNicknameCallback, which is also given the nickname.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.widget.EditText;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称（1-8个字）；成功后返回 RESULT_OK 和 "nickname"
 */
public class AlterNicknameActivity extends BaseActivity {
	EditText nicknameEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_nickname);
		initTitleBar(R.string.alter_nickname_title);
		nicknameEt = UIUtil.find(this, R.id.alter_nickname_et);
		// The field starts with the nickname held by the app's current user, so an unchanged save
		// resends it.
		nicknameEt.setText(app.getCurrentUser().getNick());
		UIUtil.find(this, R.id.alter_nickname_save).setOnClickListener(new AlterNicknameClickListener(this));
	}

	/**
	 * 保存昵称
	 */
	void saveNickname(String nickname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("nick", nickname);
		// The nickname is passed to the callback as well, since the reply type alone does not
		// carry it back.
		HttpRequestUtil.sendRequest(this, ApiUrls.userInfoSaveUrl,
				new AlterNicknameCallback(this, nickname),
				new NicknameTypeReference(this).getType(), params);
	}
}
