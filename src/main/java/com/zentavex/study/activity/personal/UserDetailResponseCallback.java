/*
 * Handles the user detail reload for MyVipActivity after payment. When the response holds a user
 * detail, it shows a success toast, saves the detail under the key "userdetail", puts it on the
 * app object and updates the coin balance and VIP expiry text. The loading dialog is shown on
 * start and dismissed on error or on a response.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.UserDetailAll;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

/**
 * 用户相关信息Response接口
 */
class UserDetailResponseCallback implements
		ResponseCallback<UserDetailAll> {

	final MyVipActivity activity;

	UserDetailResponseCallback(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(HttpException arg0) {
		activity.loadingDialog.dismiss();
	}

	public void onResponse(ReturnData<UserDetailAll> arg0) {
		activity.loadingDialog.dismiss();
		UserDetailAll userDetailAll = arg0.getData();
		if (userDetailAll != null) {
			UserDetail detail = userDetailAll.getUserDetail();
			if (detail != null) {
				ToastUtil.showToast(activity,
						activity.getString(R.string.vip_pay_success));
				// The detail is written to storage and to the app object first, because the
				// balance text below is read back from the app object.
				DataStore.saveData("userdetail", detail, activity);
				activity.app.setUserDetail(detail);
				Token token = detail.getToken();
				// The stored token is replaced only when the response carries one, so a detail
				// without a token keeps the existing token.
				if (token != null) {
					activity.app.setToken(token);
				}
				activity.balanceText.setText(String.format(activity
						.getString(R.string.balance_coin_info), CommonUtil
						.StringFormatDouble00((activity.app.getUserDetail()
								.getCoin().getCoins()))));
				// The expiry row is made visible because a successful reload means the user now
				// has a VIP maturity time to show.
				activity.vipExpireLayout.setVisibility(View.VISIBLE);
				activity.vipExpireText.setText(String.format(activity
						.getString(R.string.vip_expire_info), CommonUtils
						.getYMDSDateLine(detail.getVip().getMature_time())));
				// When the screen was opened to complete a payment, it returns RESULT_OK to its
				// caller and closes itself.
				if (activity.finishOnPaySuccess) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		}
	}

	public void onStart(String arg0) {
		activity.loadingDialog.show();
	}
}
