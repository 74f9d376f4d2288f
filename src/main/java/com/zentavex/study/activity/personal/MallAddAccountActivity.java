/*
 * Collects a payout account (holder name, account and phone) for one of two pay types and saves
 * it. Taps go to MallAddAccountClickListener, which is built with this activity. validateInput
 * copies the three inputs into userName, payAccount and phone and shows all problems in one toast.
 * submitAccount sends those fields, so it is only meaningful after validateInput has run.
 * saveAccount takes the bind id, builds an AccountDetail, and either opens MallWithdrawalsActivity
 * or shows a toast and closes.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Account;
import com.zentavex.study.model.AccountDetail;
import com.zentavex.study.model.PayType;
import com.zentavex.study.model.VipConfigDetail;
import com.zentavex.study.helper.AccountValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的服务-钱包-提现，添加用户界面
 */
public class MallAddAccountActivity extends BaseActivity {

	private TextView backTv;
	// 文字
	TextView zfbTypeTv, wxTypeTv;
	// 输入框
	private EditText usernameEt, accountEt, phoneEt;
	// 完成按钮
	private TextView completeTv;
	// 用户填入
	private String userName, payAccount, phone;
	// 账户实例
	private AccountDetail accountDetail;
	private Account account;
	private PayType payType;

	/**
	 * 微信和支付宝id
	 */
	int payTypeId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_mall_adduser_layout);
		initViews();
		initLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 点击事件处理
	private View.OnClickListener clickListener = new MallAddAccountClickListener(
			this);

	private void initViews() {
		backTv = (TextView) findViewById(R.id.mall_addaccount_back_tv);
		zfbTypeTv = (TextView) findViewById(R.id.mall_addaccount_type_zfb_tv);
		wxTypeTv = (TextView) findViewById(R.id.mall_addaccount_type_wx_tv);
		usernameEt = (EditText) findViewById(R.id.mall_addaccount_username_et);
		accountEt = (EditText) findViewById(R.id.mall_addaccount_account_et);
		phoneEt = (EditText) findViewById(R.id.mall_addaccount_phone_et);
		usernameEt.setHintTextColor(Color.parseColor("#B7B7B7"));
		accountEt.setHintTextColor(Color.parseColor("#B7B7B7"));
		phoneEt.setHintTextColor(Color.parseColor("#B7B7B7"));

		completeTv = (TextView) findViewById(R.id.mall_addaccount_complete_tv);

		backTv.setOnClickListener(clickListener);
		zfbTypeTv.setOnClickListener(clickListener);
		wxTypeTv.setOnClickListener(clickListener);
		completeTv.setOnClickListener(clickListener);
	}

	/**
	 * 添加账户
	 */
	final void submitAccount() {
		Map<String, String> params = new HashMap<String, String>();
		// 绑定类型（1-支付宝）
		params.put(ParamKeys.BIND_TYPE, payTypeId + "");
		params.put(ParamKeys.USER_NAME, userName);
		params.put(ParamKeys.PAY_ACCOUNT, payAccount);
		params.put(ParamKeys.PHONE, phone);
		HttpRequestUtil.sendRequest(this, ApiUrls.accountSaveUrl,
				new MallAddAccountCallback(this),
				new MallAddAccountStringTypeRef(this).getType(), params);

	}

	/**
	 * 保存账户信息到 AccountDetail实例
	 * 
	 * @param bind_id
	 *            绑定账户id
	 */
	final void saveAccount(int bind_id) {
		// New objects are built on every call; the PayType carries only the id.
		accountDetail = new AccountDetail();
		account = new Account();
		payType = new PayType();
		payType.setId(payTypeId);
		account.setBind_id(bind_id);
		account.setUser_name(userName);
		account.setPhone(phone);
		account.setPay_account(payAccount);
		accountDetail.setPayType(payType);
		accountDetail.setAccount(account);
		// 有提现金额才进入可提现界面，否则证明提现余额不足
		ArrayList<VipConfigDetail> list = getUserPriceList();
		if (null != list && list.size() > 0) {
			// The AccountDetail travels as an intent extra, so the model classes must be
			// Serializable or Parcelable for putExtra to accept them.
			Intent intent = new Intent(this, MallWithdrawalsActivity.class);
			intent.putExtra("accountDetail", accountDetail);
			startActivity(intent);
			startActivityAnim();
		} else {
			showToast(getResources().getString(R.string.trans_info));
			finishActivityAnim();
		}
		// finish runs on both branches, so this screen closes after every save whichever way it
		// goes.
		finish();
	}

	/**
	 * 验证账号
	 * 
	 * @return 是否验证通过
	 */
	final boolean validateInput() {
		userName = usernameEt.getText().toString();
		payAccount = accountEt.getText().toString();
		phone = phoneEt.getText().toString();
		boolean flag = true;
		// Each failed check appends its message, with a newline before it if earlier messages
		// exist. Example: an empty name and an empty phone give the username_hit text, a newline,
		// then the username_error text.
		String errorInfo = "";

		// equals("") does not trim, so a field of only spaces passes this emptiness check.
		if (userName.equals(""))
			errorInfo = getString(R.string.username_hit);

		if (payAccount.equals("")) {
			if (!errorInfo.equals(""))
				errorInfo += "\n";
			errorInfo += getString(R.string.account_hit);
		} else {
			// 支付宝账号
			if (payTypeId == 1) {
				if (!AccountValidator.checkZFBAccountname(payAccount)) {
					if (!errorInfo.equals(""))
						errorInfo += "\n";
					errorInfo += getString(R.string.account_zfb_hit);
				}
				// 微信账号
			} else {
				if (!AccountValidator.checkWXUsername(payAccount)) {
					if (!errorInfo.equals(""))
						errorInfo += "\n";
					errorInfo += getString(R.string.account_wx_hit);
				}
			}
		}

		// An empty phone and one that fails AccountValidator.checkUsername both produce the same
		// username_error message.
		if (phone.equals("")) {
			if (!errorInfo.equals(""))
				errorInfo += "\n";
			errorInfo += getString(R.string.username_error);
		} else {
			if (!AccountValidator.checkUsername(phone)) {
				if (!errorInfo.equals(""))
					errorInfo += "\n";
				errorInfo += getString(R.string.username_error);
			}
		}

		// Any collected message makes the method return false and shows the whole text in one
		// toast.
		if (errorInfo.length() > 0) {
			flag = false;
			showToast(errorInfo);
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the hardware back key through backTv's click handler, so both back paths
			// behave the same; returning true stops the default finish.
			backTv.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
