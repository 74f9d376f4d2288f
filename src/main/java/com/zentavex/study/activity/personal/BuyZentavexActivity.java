/*
 * Lets the user pick a coin package and pay for it. On creation it requests the packages with
 * config type "2" through VipConfigCallback. The list starts with position 1 highlighted. Pressing
 * pay sends the selected package's id to the coin order endpoint, whose PayOrderCallback continues
 * to payment. A RESULT_OK result for REQUEST_PAY passes RESULT_OK to this screen's caller and
 * closes it.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.adapter.VipMealAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.VipConfigDetail;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买酷币：选择酷币套餐并支付（ChoosePayWay）
 */
public class BuyZentavexActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches before treating a result as a completed payment.
	 */
	private static final int REQUEST_PAY = 1;

	List<VipConfigDetail> configList;
	// Index 1 is the default package, as the config callback selects it.
	VipConfigDetail selectedConfig;
	VipMealAdapter adapter;
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_zentavex);
		initLoadingDialog();
		initViews();
		// Packages are requested only once, at creation; the list stays empty until the callback
		// runs.
		taskGetConfigs();
	}

	private void initViews() {
		initTitleBar(R.string.personal1_buy_coins_title);
		titleBar.setLeftImageView(R.drawable.common_back, new BackClickListener(this));

		configList = new ArrayList<VipConfigDetail>();
		adapter = new VipMealAdapter(this, configList, 2);
		// Position 1 is highlighted before any data arrive, matching the default package choice.
		adapter.setCurrentPosition(1);
		ListView listView = (ListView) UIUtil.find(this, R.id.buy_coins_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VipItemClickListener(this));
		emptyView = listView;

		UIUtil.find(this, R.id.buy_coins_pay_tv).setOnClickListener(this);
	}

	/**
	 * 获取酷币套餐
	 */
	final void taskGetConfigs() {
		Map<String, String> params = new HashMap<String, String>();
		// Config type 2 selects the coin packages (1 VIP plans, 3 exchange options).
		params.put(ParamKeys.CONFIG_TYPE, "2");
		HttpRequestUtil.sendRequest(this, ApiUrls.vipConfigListsUrl,
				new VipConfigCallback(this),
				new VipConfigTypeRef(this).getType(), params);
	}

	/**
	 * 生成酷币订单，回调中转到ChoosePayWay
	 */
	final void taskCoinOrder() {
		Map<String, String> params = new HashMap<String, String>();
		// The id is concatenated with "" to make the string value the parameter map needs;
		// selectedConfig must be non-null here, which onClick ensures.
		params.put("config_id", selectedConfig.getVipConfig().getId() + "");
		HttpRequestUtil.sendRequest(this, ApiUrls.coinOrderUrl,
				new PayOrderCallback(this),
				new PayOrderTypeRef(this).getType(), params);
	}

	@Override
	public void onClick(View v) {
		// Nothing to buy before the packages have arrived.
		if (v.getId() == R.id.buy_coins_pay_tv && selectedConfig != null) {
			taskCoinOrder();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code, or not RESULT_OK, leave the screen open.
		super.onActivityResult(requestCode, resultCode, data);
		// Paid: the caller reloads the balance or unlocks its item.
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
