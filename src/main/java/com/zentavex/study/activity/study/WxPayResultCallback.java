/*
 * Turns an order-creation response into a WeChat Pay launch for ChoosePayWay. The loading dialog
 * is shown from onStart until either response method runs. Payment starts only when the response
 * holds a WXPayInfo whose result code equals SUCCESS, ignoring case. Any other outcome just
 * dismisses the dialog.
 */
package com.zentavex.study.activity.study;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.WXPayInfo;
import com.zentavex.study.model.WXPayInfoDetail;
import com.lidroid.xutils.exception.HttpException;

import wechat.pay.sdk.util.WxPayExecutor;
import wechat.pay.sdk.util.WxPayParams;

class WxPayResultCallback implements ResponseCallback<WXPayInfoDetail> {
	final ChoosePayWay activity;

	WxPayResultCallback(ChoosePayWay activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String arg0) {
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(ReturnData<WXPayInfoDetail> response) {
		activity.loadingDialog.dismiss();
		WXPayInfoDetail payInfo = response.getData();
		if (payInfo != null && payInfo.getWXPayInfo() != null) { // 微信支付申请发送成功
			WXPayInfo wxpayInfo = payInfo.getWXPayInfo();
			if (wxpayInfo.getResult_code() != null && wxpayInfo
					.getResult_code().equalsIgnoreCase("SUCCESS")) { // 下单成功
				
				// 调用微信支付
				WxPayParams params = new WxPayParams();
				params.setAPP_ID(
						activity.getResources().getString(R.string.wxappid));
				params.setMCH_ID(activity.getResources()
						.getString(R.string.mch_id));
				params.setPARTNER_KEY(
						activity.getResources().getString(R.string.partner_id));
				params.setPrepay_id(payInfo.getWXPayInfo().getPrepay_id());
				WxPayExecutor wxpayRequest = new WxPayExecutor(activity);
				wxpayRequest.executePay(params);
			}
		}
	}
}
