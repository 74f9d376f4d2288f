/*
 * Reacts to the payment choice on ChoosePayWay. The Alipay view builds order info from payOrder's
 * title, text, price and order id plus a URL, then starts the payment with payWay's handler. The
 * WeChat view calls wxPay. When there is no payOrder, neither view does anything.
 */
package com.zentavex.study.activity.study;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;

import pay.alipay.util.AlipayUtil;

class PayWayClickListener implements View.OnClickListener {
	final ChoosePayWay payWay;

	PayWayClickListener(ChoosePayWay payWay) {
		this.payWay = payWay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_choose_payway_tv: // 支付宝
			if (payWay.payOrder != null) {
				String url = ApiUrls.vipAlipayUrl;
				// payType 2 picks the coin Alipay URL; any other value keeps the VIP one.
				if (payWay.payType == 2) {
					url = ApiUrls.coinAlipayUrl;
				}
				AlipayUtil alipay = new AlipayUtil();
				String info = new AlipayUtil().aliPay(payWay.payOrder.getTitle(), payWay.payOrder.getText(),
						payWay.payOrder.getPrices(), payWay.payOrder.getOrder_id(), url);
				alipay.AliPay(payWay, payWay.payHandler, info);
			}
			break;
		case R.id.study_choose_wx_tv: // 微信
			if (payWay.payOrder != null) {
				payWay.wxPay();
			}
			break;

		default:
			break;
		}
	}

}
