/*
 * Handles the server reply to posting a question from the ask-edit screen. onStart disables the
 * send button and shows the loading dialog. An HTTP error undoes both, puts the typed text back
 * into the content field and shows a failure toast. On success it records that the user has asked
 * and stores the returned ask. It then either credits the earned coins to the cached user balance,
 * with a dialog and a sound, or calls coinFinish when none were earned.
 */
package com.zentavex.study.activity.student;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.AskDetailCoins;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.helper.CommonUtil;
import com.lidroid.xutils.exception.HttpException;

class AskEditCoinsCallback implements ResponseCallback<AskDetailCoins> {
    final AskEditActivity activity;
    /**
     * Question text kept so it can be restored into the editor after an HTTP error.
     */
    final String text;

    AskEditCoinsCallback(AskEditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onStart(String tag) {
        activity.sendButton.setEnabled(false);
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException t) {
        activity.loadingDialog.dismiss();
        activity.sendButton.setEnabled(true);
        activity.contentEdit.setText(text);
        activity.showToast(activity.getString(R.string.operator_fail));
    }

    @Override
    public void onResponse(ReturnData<AskDetailCoins> response) {
        activity.sendButton.setEnabled(true);
        if (response.isSuccess()) {
            activity.loadingDialog.dismiss();
            AskDetailCoins askDetailCoins = response.getData();
            // With success but null data, the dialog is dismissed and the button re-enabled, and
            // nothing else changes.
            if(askDetailCoins != null){
                activity.application.setShareValues(PrefKeys.HAS_ASKED, true);
                activity.ask = askDetailCoins.getAskDetail();

                if(askDetailCoins.getCoins() > 0){
                    Coin coin = activity.application.getUserDetail().getCoin();
                    // The balance is stored as a string, so it is parsed, summed and written back.
                    // For example, "10.0" plus 5 gives "15.0". A non-numeric balance makes
                    // parseFloat throw.
                    coin.setCoins(String.valueOf(Float.parseFloat(coin.getCoins())+askDetailCoins.getCoins()));
                    activity.application.getUserDetail().setCoin(coin);
                    CommonUtil.showGainCoinDialog(activity,askDetailCoins.getCoins(), activity.getWidth(),activity.getHeight());
                    CommonUtil.gainCoinPlaySound(activity);
                }else {
                    activity.coinFinish();
                }
            }
        } else {
            activity.loadingDialog.dismiss();
            activity.showToast(response.msg);
        }
    }
}
