// Stand-in for the app's Alipay wrapper pay.alipay.util.AlipayUtil (Alipay SDK not available). No payment is
// ever made: AliPay answers UNPAID ("resultStatus={6001}", user cancelled) by default.
// Test hook: AlipayUtil.setTestPaid(true) (only a test calls it) makes AliPay act as a paid Alipay order: it
// first POSTs Alipay's async notify to the order's notify_url (form fields out_trade_no, trade_status=
// TRADE_SUCCESS, total_fee), as Alipay's server would, then answers "resultStatus={9000}".
// Either way the handler gets what=1, obj=<result string>, from a worker thread.
package pay.alipay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlipayUtil {
    private static volatile boolean testPaid = false;

    public AlipayUtil() {
    }

    /** Test hook: true makes later AliPay calls succeed (default false = unpaid). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Order info as key="value" pairs joined by '&'. */
    public String aliPay(String subject, String body, String price, String orderId, String notifyUrl) {
        return "subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&out_trade_no=\""
                + orderId + "\"&notify_url=\"" + notifyUrl + "\"";
    }

    public void AliPay(Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                if (testPaid) {
                    notifyServer(orderInfo);
                    result = "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
                } else {
                    result = "resultStatus={6001};memo={用户取消};result={}";
                }
                Message msg = Message.obtain(handler, 1, result);
                handler.sendMessage(msg);
            }
        }, "alipay").start();
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }

    private static void notifyServer(String orderInfo) {
        try {
            String form = "out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS"
                    + "&total_fee=" + URLEncoder.encode(field(orderInfo, "total_fee"), "UTF-8");
            byte[] body = form.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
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
            Log.d("AlipayUtil", "notify failed: " + e);
        }
    }
}
