/*
 * Handles the transfer request for MallWithdrawalsActivity: it shows the loading dialog at start
 * and dismisses it on both error and response. On code 200 it shows a completion toast and lowers
 * the cached coin balance by the selected option's coins. It then saves the user detail under
 * "userdetail", sets it on the app and closes the screen. Any other code shows the server message.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.helper.DataStore;
import com.zentavex.study.net.ResponseCallback;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

//转账请求回调
class WithdrawalsTransferCallback implements ResponseCallback<String> {

    final MallWithdrawalsActivity activity;

    WithdrawalsTransferCallback(final MallWithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskId) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<String> returnData) {
        activity.loadingDialog.dismiss();
        if (returnData.getCode() == 200) {
            activity.showToast("转账完成");
            //同时更新本地缓存的币数
            UserDetail userDetail = activity.app.getUserDetail();
            Coin coin = userDetail.getCoin();
            // Both coin strings are parsed as floats, so a balance of "100" minus an option of
            // "30" is stored as "70.0" through String.valueOf.
            float coins = Float.parseFloat(coin.getCoins()) - Float.parseFloat(activity.selectedConfig.getVipConfig().getCoins());
            coin.setCoins(String.valueOf(coins));
            userDetail.setCoin(coin);
            //同时更新本地缓存
            DataStore.saveData("userdetail", userDetail, activity);
            activity.app.setUserDetail(userDetail);
            activity.finish();
        } else {
            activity.showToast(returnData.getMsg());
        }
    }
}
