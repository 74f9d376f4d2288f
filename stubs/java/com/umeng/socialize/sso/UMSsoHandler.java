// Stand-in for Umeng share's com.umeng.socialize.sso.UMSsoHandler: no SSO login happens, so nothing to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
