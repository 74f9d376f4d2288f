// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (request from WeChat; never built here).
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
