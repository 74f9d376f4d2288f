/*
 * Handles WeChat SDK callbacks. onCreate builds an API client from the wxappid string resource and
 * passes it the launching intent, with this activity as the handler, so responses reach onResp.
 * onResp reports payment results by toast and, on success, by a broadcast.
 */
package com.zentavex.study.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.util.LogUtil;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wxappid));
		wxApi.handleIntent(this.getIntent(), this);
		LogUtil.d("paydebug", "WXEntryActivity --1---Callback ");
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		LogUtil.d("paydebug", resp.toString());

		// 类型 5 为微信支付的回调
		if (resp.getType() == 5 && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			// 发送广播及支付成功
			Intent intent = new Intent("wx.pay.success");
			// Setting the package limits delivery of the success broadcast to receivers inside
			// this app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		} else if (resp.getType() == 5) {
			Toast.makeText(this, "支付失败" + resp.errStr, Toast.LENGTH_SHORT).show();
		}
	}

}
