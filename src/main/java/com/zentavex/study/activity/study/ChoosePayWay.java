package com.zentavex.study.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.model.PayOrder;
import com.zentavex.study.model.PayOrderDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order by Alipay or WeChat. Extras: "PayOrderDetail" (the order), "operatorType" (1 VIP,
 * 2 coins), or "CourseOrderDetail" (a course order, pay type 3). After a payment the user is
 * reloaded, the result screen opens and RESULT_OK goes back.
 */
public class ChoosePayWay extends BaseActivity {

	/**
	 * Taken from the PayOrderDetail extra or built from the course order; wxPay and the result
	 * screen read it.
	 */
	PayOrder payOrder;
	/** 2 = coin order, 3 = course order, anything else VIP. */
	int payType = 1;
	/** 1 once a payment reported success. */
	int payStatus = 0;
	/** Receives the Alipay result (message 1). */
	Handler payHandler = new PayResultHandler(this);

	private WxPayReceiver wxPayReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pay_way);
		initTitleBar(R.string.choose_pay_way);
		initLoadingDialog();

		// Both extras are read. A course order, if given, overrides the pay order and the operator
		// type.
		PayOrderDetail payOrderDetail = (PayOrderDetail) getIntent().getSerializableExtra("PayOrderDetail");
		if (payOrderDetail != null) {
			payOrder = payOrderDetail.getPayOrder();
		}
		// Defaults to 1 (VIP) when the extra is missing.
		payType = getIntent().getIntExtra("operatorType", 1);
		// A course order (CourseDetailActivity) is paid as the pay order of its own id and price.
		CourseOrderDetail courseOrderDetail = (CourseOrderDetail) getIntent().getSerializableExtra("CourseOrderDetail");
		if (courseOrderDetail != null) {
			payOrder = new PayOrder();
			payOrder.setOrder_id(courseOrderDetail.getCourseOrder().getOrder_id());
			payOrder.setTitle(courseOrderDetail.getCourseWKDetail().getCourseWK().getTitle());
			payOrder.setText(payOrder.getTitle());
			payOrder.setPrices(courseOrderDetail.getCourseOrder().getPrice());
			// Type and payType are both 3, so wxPay picks the course order URL.
			payOrder.setType(3);
			payType = 3;
		}

		// One listener serves both pay rows.
		View.OnClickListener clickListener = new PayWayClickListener(this);
		findViewById(R.id.study_choose_payway_tv).setOnClickListener(clickListener);
		findViewById(R.id.study_choose_wx_tv).setOnClickListener(clickListener);

		// WXEntryActivity sends this broadcast when WeChat reports a successful payment.
		wxPayReceiver = new WxPayReceiver();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wxPayReceiver, new IntentFilter("wx.pay.success"));
	}

	/**
	 * Asks the server for a WeChat prepay order of this order; WxPayResultCallback starts WeChat.
	 */
	void wxPay() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.outTradeNo, payOrder.getOrder_id());
		// Defaults to the VIP URL; payType 2 picks the coin URL and payType 3 the course URL.
		String url = ApiUrls.vipWxPayUrl;
		if (payType == 2) {
			url = ApiUrls.coinWxPayUrl;
		} else if (payType == 3) {
			url = ApiUrls.courseOrderWxPayUrl;
		}
		HttpRequestUtil.sendRequest(this, url, new WxPayResultCallback(this),
				new WxPayInfoTypeReference(this).getType(), params);
	}

	/**
	 * Reloads the user, so the new VIP state or coin balance is known; PayUserDetailCallback then
	 * calls selelctPayResult.
	 */
	void onPaySuccess() {
		Map<String, String> params = new HashMap<String, String>();
		// The stored user id is sent as text.
		params.put(ParamKeys.USER_ID, "" + app.getShareIntValues(PrefKeys.USER_ID));
		HttpRequestUtil.sendRequest(this, ApiUrls.userDetailUrl, new PayUserDetailCallback(this),
				new UserDetailTypeReference(this).getType(), params);
	}

	/**
	 * A paid order opens the result screen and closes this one with RESULT_OK.
	 */
	void selelctPayResult() {
		// Does nothing unless a payment was reported, so a user reload on its own never opens the
		// result screen.
		if (payStatus == 1) {
			Intent intent = new Intent(this, PayResultActivity.class);
			intent.putExtra("PayOrder", payOrder);
			intent.putExtra("payType", payType);
			startActivity(intent);
			// Set before finish so the caller's onActivityResult sees the payment.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wxPayReceiver);
	}

	private class WxPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Marked paid before the reload, so selelctPayResult opens the result screen once the
			// user arrives.
			payStatus = 1;
			onPaySuccess();
		}
	}
}
