/*
 * Shows the user's coin balance, the VIP expiry date and the VIP plans, and lets the user buy the
 * selected plan with money or with coins. onCreate reads the isCloseVIPRecharge flag, builds the
 * views, shows the cached user detail and requests the plans with config type 1. A money purchase
 * posts the selected plan id to the order endpoint and hands the reply to
 * PayOrderResponseCallback. A coin purchase first compares the local balance with coins, then
 * posts the same id to the coin endpoint. Both buy buttons do nothing while selectedVipConfig is
 * null. After a REQUEST_PAY result of RESULT_OK, the screen redraws the user info and can close
 * itself.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.adapter.VipMealAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.model.VipConfigDetail;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的VIP：余额、到期时间、套餐列表；用钱（ChoosePayWay）或酷币购买套餐，联系客服
 */
public class MyVipActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult reacts only to this request code paired with RESULT_OK.
	 */
	private static final int REQUEST_PAY = 1;

	/**
	 * The adapter is given this same list instance, so whatever fills the list must then notify
	 * vipConfigAdapter.
	 */
	List<VipConfigDetail> vipConfigDetails;
	// Index 1 is the default plan, as the config callback selects it.
	VipConfigDetail selectedVipConfig;
	// coin price of the selected plan
	float coins;
	VipMealAdapter vipConfigAdapter;
	View vipConfigView;
	TextView balanceText;
	View vipExpireLayout;
	TextView vipExpireText;
	// extra isCloseVIPRecharge: leave with RESULT_OK once the plan is paid
	boolean finishOnPaySuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vip);
		// The flag is false when the extra is absent, so the screen stays open after paying.
		finishOnPaySuccess = getIntent().getBooleanExtra("isCloseVIPRecharge", false);
		initLoadingDialog();
		initViews();
		showUserInfo();
		taskGetVipConfigs();
	}

	private void initViews() {
		initTitleBar(R.string.person_vip);
		titleBar.setLeftImageView(R.drawable.common_back, new FinishClickListener(this));

		balanceText = (TextView) UIUtil.find(this, R.id.vip_balance_tv);
		vipExpireLayout = UIUtil.find(this, R.id.vip_expire_layout);
		vipExpireText = (TextView) UIUtil.find(this, R.id.vip_expire_tv);

		vipConfigDetails = new ArrayList<VipConfigDetail>();
		vipConfigAdapter = new VipMealAdapter(this, vipConfigDetails, 1);
		// The highlighted position starts at 1, matching the default plan index noted at
		// selectedVipConfig.
		vipConfigAdapter.setCurrentPosition(1);
		ListView listView = (ListView) UIUtil.find(this, R.id.vip_meal_lv);
		listView.setAdapter(vipConfigAdapter);
		listView.setOnItemClickListener(new VipConfigItemClickListener(this));
		vipConfigView = listView;

		UIUtil.find(this, R.id.vip_pay_tv).setOnClickListener(this);
		UIUtil.find(this, R.id.vip_coin_pay_tv).setOnClickListener(this);
		UIUtil.find(this, R.id.vip_service_tv).setOnClickListener(new ShowEditAlertClickListener(this));
	}

	/**
	 * 显示余额与VIP到期时间
	 */
	private void showUserInfo() {
		UserDetail detail = app.getUserDetail();
		balanceText.setText(String.format(getString(R.string.balance_coin_info),
				CommonUtil.StringFormatDouble00(detail.getCoin().getCoins())));
		Vip vip = detail.getVip();
		// The expiry row is shown only for a non-null VIP with status 1; a null VIP or any other
		// status hides it.
		if (vip != null && vip.getStatus() == 1) {
			vipExpireLayout.setVisibility(View.VISIBLE);
			vipExpireText.setText(String.format(getString(R.string.vip_expire_info),
					CommonUtils.getYMDSDateLine(vip.getMature_time())));
		} else {
			vipExpireLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取VIP套餐
	 */
	final void taskGetVipConfigs() {
		Map<String, String> params = new HashMap<String, String>();
		// Config type 1 selects the VIP plans (2 coin packages, 3 exchange options).
		params.put(ParamKeys.CONFIG_TYPE, "1");
		HttpRequestUtil.sendRequest(this, ApiUrls.vipConfigListsUrl,
				new VipConfigResponseCallback(this),
				new VipConfigListTypeReference(this).getType(), params);
	}

	/**
	 * 生成VIP订单，回调中转到ChoosePayWay
	 */
	final void taskVipOrder() {
		Map<String, String> params = new HashMap<String, String>();
		// onClick has already checked that selectedVipConfig is non-null; only the plan's config
		// id is sent.
		params.put("config_id", selectedVipConfig.getVipConfig().getId() + "");
		HttpRequestUtil.sendRequest(this, ApiUrls.vipOrderUrl,
				new PayOrderResponseCallback(this),
				new PayOrderDetailAllTypeReference(this).getType(), params);
	}

	/**
	 * 用酷币兑换VIP
	 */
	final void taskCoinGetVip() {
		// The balance arrives as a string and is parsed here, so a non-numeric value throws
		// NumberFormatException. Example: balance 30.0 with coins 50 shows the not-enough toast
		// and sends nothing, while equal values pass.
		float balance = Float.parseFloat(app.getUserDetail().getCoin().getCoins());
		if (balance < coins) {
			showToast(getString(R.string.personal1_coin_not_enough));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("config_id", selectedVipConfig.getVipConfig().getId() + "");
		// The reply is parsed as a user detail and handled by UserDetailResponseCallback.
		HttpRequestUtil.sendRequest(this, ApiUrls.coinGetVipUrl,
				new UserDetailResponseCallback(this),
				new UserDetailAllTypeReference(this).getType(), params);
	}

	@Override
	public void onClick(View v) {
		// Nothing to buy before the plans have arrived.
		if (selectedVipConfig == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.vip_pay_tv:
			taskVipOrder();
			break;
		case R.id.vip_coin_pay_tv:
			taskCoinGetVip();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm of the service dialog (what 1): dial the service phone.
	 */
	public void OperateOK(int what) {
		// Any other what value is ignored. ACTION_DIAL only opens the dialer with the number
		// filled in, so no call starts without the user.
		if (what == 1) {
			startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + getString(R.string.customer_service_phone))));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChoosePayWay has already reloaded the user detail after paying.
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			showUserInfo();
			// When the flag is false, the user stays here and sees the refreshed balance and
			// expiry.
			if (finishOnPaySuccess) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
