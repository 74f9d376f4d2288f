// Stand-in for the app's WeChat-pay wrapper wechat.pay.sdk.util.WxPayExecutor (WeChat SDK not available).
// No payment is ever made: executePay does nothing by default (UNPAID; WeChat would simply never report
// success).
// Test hook: WxPayExecutor.setTestPaid(true) (only a test calls it) makes executePay act as a paid WeChat
// order on a worker thread: it POSTs the pay notify to System property "studyapp.api" + "wxpay/notify"
// (form field prepay_id), as WeChat's server would, then sends the broadcast "wx.pay.success" (to the app's
// package, from the main thread) as the app's WXEntryActivity does after a successful payment.
package wechat.pay.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WxPayExecutor {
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
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyServer(params.getPrepay_id());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("wx.pay.success");
                        intent.setPackage(activity.getPackageName());
                        activity.sendBroadcast(intent);
                    }
                });
            }
        }, "wxpay").start();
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
