/*
 * Handles payment result messages on the handler's thread. Message 1 carries the raw result
 * string, which PayResult parses into a status; the status either completes the payment on the
 * activity or shows a short toast.
 */
package com.zentavex.study.activity.study;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import payment.alipay.util.PayResult;

class PayResultHandler extends Handler {
    final ChoosePayWay activity;

    PayResultHandler(ChoosePayWay activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be the result String here; every other what value falls through and is
            // ignored.
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // payStatus is set before onPaySuccess runs, so the flag is already 1 during
                    // that callback.
                    activity.payStatus = 1;
                    activity.onPaySuccess();
                } else {
                    // "8000" 代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他值视为支付失败
                        Toast.makeText(activity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT)
                                .show();

                    }
                }
                break;

            default:
                break;
        }
    }
}
