/*
 * Shows the message center with an ask-message entry and a system-message entry, and opens the
 * message list for whichever entry is tapped. onCreate looks up the badge and count views,
 * registers this activity as the click listener for both entry layouts, and fires one asynchronous
 * unread-count request. The server reply goes to MessageCountCallback, which is given this
 * activity. onClick passes the chosen list to MyMessageDetailActivity through the integer extra
 * "messageType".
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心：问答消息（第0项）与系统消息（第1项）及未读数
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	// 问答消息
	View askBadge;
	TextView askCountView;
	// 系统消息
	View systemBadge;
	TextView systemCountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		initTitleBar(R.string.personal1_my_message_title);

		askBadge = UIUtil.find(this, R.id.message_ask_badge);
		askCountView = (TextView) UIUtil.find(this, R.id.message_ask_count_tv);
		systemBadge = UIUtil.find(this, R.id.message_system_badge);
		systemCountView = (TextView) UIUtil.find(this, R.id.message_system_count_tv);
		UIUtil.find(this, R.id.message_ask_layout).setOnClickListener(this);
		UIUtil.find(this, R.id.message_system_layout).setOnClickListener(this);

		// This class asks for the counts only here, so returning from the detail screen does not
		// re-request them from this class.
		taskGetMessageCount();
	}

	/**
	 * 获取未读消息数
	 */
	final void taskGetMessageCount() {
		// No query parameters are added here; the unread-count endpoint is called with an empty
		// map.
		Map<String, String> params = new HashMap<String, String>();
		HttpRequestUtil.sendRequest(this, ApiUrls.unreadMessageCountUrl,
				new MessageCountCallback(this),
				new MessageCountTypeReference(this).getType(), params);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MyMessageDetailActivity.class);
		// messageType 1: ask messages, 0: system messages
		if (v.getId() == R.id.message_ask_layout) {
			intent.putExtra("messageType", 1);
		} else {
			intent.putExtra("messageType", 0);
		}
		startActivity(intent);
	}
}
