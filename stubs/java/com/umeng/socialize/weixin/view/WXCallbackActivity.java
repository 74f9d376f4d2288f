// Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity: the WeChat callback screen
// the app's wxapi.WXEntryActivity extends. It handles WeChat events; once a request or response was handled
// the screen finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Umeng's screen, the launching intent is never handed to WeChat's handler, so
        // onReq and onResp are not called from it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
