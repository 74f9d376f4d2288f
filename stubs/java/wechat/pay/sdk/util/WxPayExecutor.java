// Stand-in for the app's WeChat-pay wrapper wechat.pay.sdk.util.WxPayExecutor (WeChat SDK not available).
// No payment is ever made: executePay answers UNPAID by default, as WeChat does when the user cancels: it starts
// the app's <package>.wxapi.WXEntryActivity with a pay response (command type 5, BaseResp.ErrCode.ERR_USER_CANCEL;
// the extras IWXAPI.handleIntent reads).
// Test hook: WxPayExecutor.setTestPaid(true) (only a test calls it) makes executePay act as a paid WeChat
// order on a worker thread: it POSTs the pay notify to System property "studyapp.api" + "wxpay/notify"
// (form field prepay_id), as WeChat's server would, then (from the main thread) starts WXEntryActivity the same
// way with BaseResp.ErrCode.ERR_OK.
package wechat.pay.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WxPayExecutor {
    private static final int COMMAND_PAY_BY_WX = 5;

    private static volatile boolean testPaid = false;

    private final Activity activity;

    public WxPayExecutor(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: true makes later executePay calls succeed (default false = unpaid). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public void executePay(final WxPayParams params) {
        if (!testPaid) {
            callBack(BaseResp.ErrCode.ERR_USER_CANCEL);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyServer(params.getPrepay_id());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack(BaseResp.ErrCode.ERR_OK);
                    }
                });
            }
        }, "wxpay").start();
    }

    /** As WeChat reports the payment: starts the app's WXEntryActivity with a pay response. */
    private void callBack(int errCode) {
        String packageName = activity.getPackageName();
        activity.startActivity(new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", COMMAND_PAY_BY_WX).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", ""));
    }

    private static void notifyServer(String prepayId) {
        try {
            byte[] body = ("prepay_id=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")).getBytes("UTF-8");
            URL url = new URL(System.getProperty("studyapp.api") + "wxpay/notify");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
                conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.d("WxPayExecutor", "notify failed: " + e);
        }
    }
}
