/*
 * Handles the request that creates a VIP pay order. A loading dialog is shown on start and
 * dismissed on error or on a response. When the response carries a pay order detail, ChoosePayWay
 * is opened for a result with request code 1. It receives that detail, the VIP config currently
 * selected in MyVipActivity, and operatorType 1.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;

import com.zentavex.study.activity.study.ChoosePayWay;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.PayOrderDetail;
import com.zentavex.study.model.PayOrderDetailAll;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

/**
 * 支付订单Response接口
 */
class PayOrderResponseCallback implements
		ResponseCallback<PayOrderDetailAll> {

	final MyVipActivity activity;

	PayOrderResponseCallback(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(HttpException arg0) {
		activity.loadingDialog.dismiss();
	}

	public void onResponse(ReturnData<PayOrderDetailAll> arg0) {
		activity.loadingDialog.dismiss();
		PayOrderDetailAll payOrderDetailAll = arg0.getData();

		// Both levels are checked, so if either the data or its pay order detail is missing, no
		// screen opens and only the dialog is closed.
		if (payOrderDetailAll != null) {
			PayOrderDetail payOrderDetail = payOrderDetailAll.getPayOrderDetail();
			if (payOrderDetail != null) {
				Intent intent = new Intent(activity,
						ChoosePayWay.class);
				intent.putExtra("PayOrderDetail", payOrderDetailAll.getPayOrderDetail());
				intent.putExtra("VipConfigDetail", activity.selectedVipConfig);
				intent.putExtra("operatorType", 1);
				activity.startActivityForResult(intent, 1);
			}
		}
	}

	public void onStart(String arg0) {
		activity.loadingDialog.show();
	}
}
