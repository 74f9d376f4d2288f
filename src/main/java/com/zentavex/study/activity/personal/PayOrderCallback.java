/*
 * Handles the request that creates a VIP payment order: the loading dialog spans the request, and
 * a returned order opens ChoosePayWay with that order and the selected VIP option.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;

import com.zentavex.study.activity.study.ChoosePayWay;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.PayOrderDetailAll;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class PayOrderCallback implements ResponseCallback<PayOrderDetailAll> {
	final BuyZentavexActivity activity;
	PayOrderCallback(BuyZentavexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		// Errors only close the dialog; nothing is shown to the user.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(ReturnData<PayOrderDetailAll> response) {
		activity.loadingDialog.dismiss();
		PayOrderDetailAll orderDetialAll = (PayOrderDetailAll) response.getData();
		// Without order data the dialog closes and the screen stays as it is.
		if (orderDetialAll != null && orderDetialAll.getPayOrderDetail() != null) {
			Intent intent = new Intent(activity, ChoosePayWay.class);
			intent.putExtra("PayOrderDetail", orderDetialAll.getPayOrderDetail());
			intent.putExtra("VipConfigDetail", activity.selectedConfig);
			intent.putExtra("operatorType", 2);
			// Request code 1 lets BuyZentavexActivity pick up the payment result.
			activity.startActivityForResult(intent, 1);
		}
	}
}
