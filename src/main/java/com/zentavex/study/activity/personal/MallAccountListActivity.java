/*
 * Lists the user's saved payout accounts for the withdrawal flow and offers a row for adding a new
 * one. onCreate builds the views, binding an initially empty accounts list to AccountListAdapter.
 * taskGetData then posts the user id and the account field list to accountListsUrl. The reply goes
 * to MallAccountListCallback, along with the type from AccountDetailListTypeRef. The item and
 * add-account listeners are each built with this activity, and getAccountList hands out the same
 * list object the adapter shows.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.AccountDetail;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的服务-钱包-提现，用户选择提现界面
 */
public class MallAccountListActivity extends BaseActivity {

	private TitleBarView titleBar;
	NetWorkFrameLayout netFrameLayout;
	private ListViewForScrollView userListView;
	/**
	 * The adapter holds this exact instance, so rows change only when this list is filled in place
	 * and the adapter is notified; assigning a new list to the field would leave the adapter on
	 * the old one.
	 */
	ArrayList<AccountDetail> accounts;
	AccountListAdapter adapter;
	private RelativeLayout addAccountLayout;
	// 添加账户点击事件
	private View.OnClickListener addAccountClickListener = new MallAccountAddClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_mall_userlist_activity);
		initViews();
		taskGetData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		titleBar = (TitleBarView) UIUtil.find(this, R.id.titlebar);
		titleBar.setCenterText(getResources().getString(R.string.mall_withdrawals));
		titleBar.link(this);
		netFrameLayout = (NetWorkFrameLayout) UIUtil.find(this,
				R.id.net_framelayout);
		netFrameLayout.initLoadView();

		// 初始化ListView
		userListView = (ListViewForScrollView) findViewById(R.id.mall_user_list);
		// Created before the adapter so that the adapter and getAccountList share one list.
		accounts = new ArrayList<AccountDetail>();
		this.adapter = new AccountListAdapter(this, accounts);
		userListView.setAdapter(adapter);
		userListView.setOnItemClickListener(new MallAccountItemClickListener(this));

		// 添加账户按钮
		addAccountLayout = (RelativeLayout) findViewById(R.id.mall_addaccount_layout);
		addAccountLayout.setOnClickListener(addAccountClickListener);

	}

	ArrayList<AccountDetail> getAccountList() {
		return accounts;
	}

	public void taskGetData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.FIELDS, ApiUrls.accountFields);
		// The user id is stored as an int in preferences; appending "" turns it into the string
		// the params map needs.
		params.put(ParamKeys.USER_ID, app.getShareIntValues(PrefKeys.USER_ID)+"");
		HttpRequestUtil.sendRequest(this, ApiUrls.accountListsUrl,
				new MallAccountListCallback(this),
				new AccountDetailListTypeRef(this).getType(),
				params);
	}
}
