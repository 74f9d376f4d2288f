// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: a response read from the callback
// intent's extras ("_wxapi_command_type" -> getType(), 5 = pay; "_wxapi_baseresp_errcode"; "_wxapi_baseresp_errstr").
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    private int type;

    public int getType() {
        return type;
    }

    public void fromBundle(Bundle bundle) {
        type = bundle.getInt("_wxapi_command_type");
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
