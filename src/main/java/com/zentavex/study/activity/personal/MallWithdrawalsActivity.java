/*
 * Lets the user move coins to a bound account by choosing an amount tier. The account comes from
 * the intent extra "accountDetail". The tiers come from getUserPriceList, and the first one is
 * preselected. A single WithdrawalsClickListener serves the back image, the price text, the top
 * layout, the complete button and the back key. Submitting posts the account's bind_id and the
 * selected tier id to the withdraw endpoint and hands the reply to WithdrawalsTransferCallback.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.AccountDetail;
import com.zentavex.study.model.VipConfigDetail;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的服务-钱包-提现：选择金额档位，把酷币转到已绑定账户
 */
public class MallWithdrawalsActivity extends BaseActivity {

	// the tiers the balance affords, filled by MallActivity
	List<VipConfigDetail> configs;
	VipConfigDetail selectedConfig;
	int selectedId;
	TextView priceText;
	View popupLayout;
	private AccountDetail accountDetail;

	/**
	 * One listener instance is shared by every clickable view here and by the back key, so all
	 * exits take the same path.
	 */
	private View.OnClickListener clickListener = new WithdrawalsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_withdrawals);
		// accountDetail is required: initViews and submitWithdrawal dereference it and its
		// account.
		accountDetail = (AccountDetail) getIntent().getSerializableExtra("accountDetail");
		initLoadingDialog();
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.mall_withdrawals);
		titleBar.setLeftImageView(R.drawable.common_back, clickListener);

		TextView accountText = (TextView) UIUtil.find(this, R.id.mall_withdrawals_account_tv);
		accountText.setText(accountDetail.getAccount().getPay_account());

		priceText = (TextView) UIUtil.find(this, R.id.mall_play_money_Tv);
		popupLayout = UIUtil.find(this, R.id.mall_withdrawals_popup_layout);
		priceText.setOnClickListener(clickListener);
		UIUtil.find(this, R.id.top_layout).setOnClickListener(clickListener);
		UIUtil.find(this, R.id.mall_play_complete_tv).setOnClickListener(clickListener);

		// The list may be null or empty; both leave nothing selected.
		configs = getUserPriceList();
		ListView listView = (ListView) UIUtil.find(this, R.id.mall_withdrawals_lv);
		listView.setAdapter(new WithdrawalsAdapter(this, configs));
		listView.setOnItemClickListener(new WithdrawalsItemClickListener(this));
		// The first tier is preselected.
		if (configs != null && configs.size() > 0) {
			selectedConfig = configs.get(0);
			selectedId = selectedConfig.getVipConfig().getId();
			// The price is formatted by CommonUtil.StringFormatDouble and inserted into the
			// paly_money template.
			priceText.setText(String.format(getString(R.string.paly_money),
					CommonUtil.StringFormatDouble(selectedConfig.getVipConfig().getPrice())));
		}
	}

	/**
	 * 提交转账
	 */
	final void submitWithdrawal() {
		// No affordable tier: the balance is too low, as in MallAddAccountActivity.
		if (selectedConfig == null) {
			showToast(getString(R.string.trans_info));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bind_id", accountDetail.getAccount().getBind_id() + "");
		// selectedId is sent, not selectedConfig's own id, so the two must be changed together.
		params.put("config_id", selectedId + "");
		HttpRequestUtil.sendRequest(this, ApiUrls.withdrawCoinUrl,
				new WithdrawalsTransferCallback(this),
				new WithdrawalsTypeReference(this).getType(), params);
	}

	final void beforeExit() {
		// Exit goes through animateExit only.
		animateExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts as the title bar's back image: to the account list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The title bar's left image is passed as the clicked view, so the listener treats the
			// key exactly like that image.
			clickListener.onClick(titleBar.getLeftIv());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
