/*
 * Handles the sign-in reply. On success with positive coins it marks the user signed in, adds the
 * coins to the cached balance, updates the coin label and plays the toast, dialog and sound. A
 * positive reply with zero coins means the user had already signed in. A bad-request code also
 * marks the user signed in and shows the server's message, any other code only shows the message,
 * and network errors are ignored.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.SignDetail;
import com.lidroid.xutils.exception.HttpException;

class SignInCallback implements ResponseCallback<SignDetail> {

    final HomeFragment fragment;

    SignInCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String taskType) {

    }

    @Override
    public void onErrorResponse(HttpException e) {

    }

    @Override
    public void onResponse(ReturnData<SignDetail> requestObject) {
        SignDetail signDetail = requestObject.getData();
        if (requestObject.getCode() == StatusCodes.CODE_SUCCESS && null != signDetail) {
            // The amount arrives as a string; a non-numeric value makes parseFloat throw
            // NumberFormatException, and a null value or a null getSign() throws
            // NullPointerException.
            float coins = Float.parseFloat(signDetail.getSign().getCoins());
            // A non-positive amount such as "0" goes to the already-signed-in toast and changes no
            // state.
            if (coins > 0) {
                fragment.prefs.setShareValues(PrefKeys.SIGNED_IN, true);
                fragment.showAttendanceNotice();
                Coin c = fragment.prefs.getUserDetail().getCoin();
                // Example: a balance of "12.5" plus 3.0 earned becomes the string "15.5".
                c.setCoins(String.valueOf(Float.parseFloat(c.getCoins()) + coins));
                fragment.coinView.setText(String.format("%s酷币", CommonUtil.StringFormatDouble00(c.getCoins())));
                // The new balance is written only to the user detail held by prefs; this callback
                // does not call DataStore.
                fragment.prefs.getUserDetail().setCoin(c);
                fragment.showToast("签到成功了 ~哦~");
                CommonUtil.showGainCoinDialog(fragment.getActivity(), coins,
                        CommonUtil.getDisplayWidth(fragment.getActivity()),
                        CommonUtil.getDisplayHeight(fragment.getActivity()));
                CommonUtil.gainCoinPlaySound(fragment.getActivity());
            } else {
                fragment.showToast("你已经签到过了哦~");
            }
        } else if (requestObject.getCode() == StatusCodes.CODE_BAD_REQUEST) {
            fragment.showToast(requestObject.getMsg());
            fragment.prefs.setShareValues(PrefKeys.SIGNED_IN, true);
            fragment.showAttendanceNotice();
        } else {
            fragment.showToast(requestObject.getMsg());
        }
    }
}
