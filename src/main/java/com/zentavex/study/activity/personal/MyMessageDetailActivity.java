/*
 * Shows one paged list of messages: ask messages (type 1, MessageDetail rows in AskMessageAdapter)
 * or system messages (any other type, ZentavexMessageDetail rows in MessageDetailAdapter).
 * onCreate reads the type from the intent and builds only that type's list and adapter. It then
 * requests the newest page, with lastTime still "" and pageIndex 1. Each request sends lastTime,
 * the page number and a fixed page size of 10, and its reply goes to a callback that holds this
 * activity. Pull-to-refresh works in both directions through MyMessageRefreshListener, and
 * onDestroy broadcasts so other screens can refresh their unread state.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.MessageDetail;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.ZentavexMessageDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表：系统消息（messageType 0）或问答消息（1），每页10条，按创建时间翻页
 */
public class MyMessageDetailActivity extends BaseActivity {

	/**
	 * Chooses which list/adapter pair is built; the other pair stays null, so any code touching
	 * messages or zentavexMessages must check this first.
	 */
	int messageType;
	ArrayList<MessageDetail> messages;
	ArrayList<ZentavexMessageDetail> zentavexMessages;
	AskMessageAdapter messageDetailAdapter;
	MessageDetailAdapter zentavexMessageAdapter;
	PullToRefreshListView pullRefreshList;
	NetWorkFrameLayout loadingView;
	// full-screen loading only until the first response
	boolean loading = true;
	/**
	 * One-based page number, sent as a string with every request.
	 */
	int pageIndex = 1;
	int total;
	// create time of the last loaded message, "" for the newest page
	String lastTime = "";
	UserDetail user;
	Handler handler = new MyMessageDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_detail);
		// A missing extra defaults to 1, which shows ask messages.
		messageType = getIntent().getIntExtra("messageType", 1);
		user = app.getUserDetail();
		initViews();
		if (messageType == 1) {
			// The field lastTime is still "" here, so the first request asks for the newest page.
			requestMessages(lastTime, messageType);
		} else {
			requestZentavexMessages(lastTime);
		}
	}

	private void initViews() {
		initTitleBar(messageType == 1 ? R.string.personal1_message_ask : R.string.personal1_message_system);
		loadingView = (NetWorkFrameLayout) UIUtil.find(this, R.id.net_framelayout);
		loadingView.initLoadView();

		pullRefreshList = (PullToRefreshListView) UIUtil.find(this, R.id.message_detail_lv);
		if (messageType == 1) {
			messages = new ArrayList<MessageDetail>();
			messageDetailAdapter = new AskMessageAdapter(this, messages);
			pullRefreshList.setAdapter(messageDetailAdapter);
		} else {
			zentavexMessages = new ArrayList<ZentavexMessageDetail>();
			zentavexMessageAdapter = new MessageDetailAdapter(this, zentavexMessages);
			// In this branch messageType is any value but 1, and the adapter is told which one.
			zentavexMessageAdapter.setMessageType(messageType);
			pullRefreshList.setAdapter(zentavexMessageAdapter);
		}
		// BOTH enables pulling down at the top and pulling up at the bottom, each reported to the
		// refresh listener.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new MyMessageRefreshListener(this));
		pullRefreshList.setOnItemClickListener(new MessageItemClickListener(this));
	}

	/**
	 * 问答消息
	 */
	final void requestMessages(String lastTime, int type) {
		// The lastTime parameter shadows the field, so the value sent is the caller's argument;
		// for example, type 1 on page 2 sends TYPE "1", PAGE "2" and PAGE_SIZE "10".
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TYPE, type + "");
		params.put(ParamKeys.lastTime, lastTime);
		params.put(ParamKeys.PAGE, pageIndex + "");
		params.put(ParamKeys.PAGE_SIZE, "10");
		HttpRequestUtil.sendRequest(this, ApiUrls.messageListsUrl,
				new MessageDetailCallback(this),
				new MessageDetailTypeReference(this).getType(), params);
	}

	/**
	 * 系统消息
	 */
	final void requestZentavexMessages(String lastTime) {
		// Unlike the ask request, this one sends no TYPE key, only lastTime, page and size.
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.lastTime, lastTime);
		params.put(ParamKeys.PAGE, pageIndex + "");
		params.put(ParamKeys.PAGE_SIZE, "10");
		HttpRequestUtil.sendRequest(this, ApiUrls.systemMessageListsUrl,
				new ZentavexMessageCallback(this),
				new MessageDetailListTypeReference(this).getType(), params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MainActivity reloads its unread badge on this broadcast.
		sendBroadcast(new Intent("update.message.show.state"));
	}
}
