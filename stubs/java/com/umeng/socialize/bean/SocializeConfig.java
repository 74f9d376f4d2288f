// Stand-in for Umeng share's com.umeng.socialize.bean.SocializeConfig: no SSO handlers are registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** Always null: no share target is signed in through SSO. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
