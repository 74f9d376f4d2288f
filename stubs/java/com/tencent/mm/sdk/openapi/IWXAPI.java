// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: only the callback-intent handling.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /**
     * Builds a BaseResp from the intent's extras ("_wxapi_command_type", "_wxapi_baseresp_errcode",
     * "_wxapi_baseresp_errstr") and passes it to handler.onResp; returns false (and calls nothing) when the
     * intent has no "_wxapi_command_type".
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
