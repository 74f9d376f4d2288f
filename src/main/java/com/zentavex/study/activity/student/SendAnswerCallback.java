/*
 * Handles posting a reply. onStart disables the send button and hides the keyboard. On a network
 * error it re-enables the button and puts back the text captured at construction. On success it
 * reads total and coins from the JSON payload, credits any coins with a dialog and sound, resets
 * to page 0, reloads the answers and may hide the input area. Both response branches finish with
 * resetSendState and re-enable the button.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;
import com.tools.util.InputUtil;

class SendAnswerCallback implements ResponseCallback<String> {
    final AskDetailActivity activity;
    final String text;
    /**
     * Any non-zero value hides the input group after a successful send.
     */
    final int hideInput;

    SendAnswerCallback(AskDetailActivity activity, String text, int hide) {
        this.activity = activity;
        this.text = text;
        hideInput = hide;
    }

    @Override
    public void onStart(String tag) {
        activity.loadingDialog.show();
        activity.sendButton.setEnabled(false);
        InputUtil.hideKeyboard(activity.answerEdit);
    }

    @Override
    public void onErrorResponse(HttpException error) {
        activity.loadingDialog.dismiss();
        activity.sendButton.setEnabled(true);
        activity.showToast(activity.getString(R.string.operator_fail));
        activity.answerEdit.setText(text);
    }

    @Override
    public void onResponse(ReturnData<String> data) {
        if (data.isSuccess()) {
            activity.application.setShareValues(PrefKeys.answeredKey, true);
            JSONObject jsonObj = JSONObject.parseObject(data.getData());
            // fastjson's getIntValue yields 0 for a missing key, so an absent coins value skips
            // the reward block.
            activity.answerCount = jsonObj.getIntValue("total");
            int coins = jsonObj.getIntValue("coins");
            if (coins > 0) {
                Coin coin = activity.application.getUserDetail().getCoin();
                // The balance is kept as a string: it is parsed as a float, increased and turned
                // back into text, so "12.0" plus 5 coins becomes "17.0".
                coin.setCoins(Float.parseFloat(coin.getCoins()) + coins + "");
                activity.application.getUserDetail().setCoin(coin);
                CommonUtil.showGainCoinDialog(activity, coins,
                        activity.getWidth(), activity.getHeight());
                CommonUtil.gainCoinPlaySound(activity);
            }
            // Resets to page 0 so the reload clears the list and includes the new reply.
            activity.pageCursor = 0;
            activity.loadAnswers();
            activity.loadingDialog.dismiss();
            if (hideInput != 0) {
                activity.sendGroup.setVisibility(View.GONE);
            }
        } else {
            activity.loadingDialog.dismiss();
            activity.showToast(data.msg);
        }
        activity.resetSendState();
        activity.sendButton.setEnabled(true);
    }
}
