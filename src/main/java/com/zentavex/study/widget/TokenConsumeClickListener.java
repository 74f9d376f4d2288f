/*
 * Sends the user to login through CommonUtil.gotoLogin with the dialog's context, then closes the
 * TokenConsumeDialog that owns this listener.
 */
package com.zentavex.study.widget;

import android.view.View;

import com.zentavex.study.helper.CommonUtil;

class TokenConsumeClickListener implements View.OnClickListener {
	final TokenConsumeDialog dialog;

	TokenConsumeClickListener(TokenConsumeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        CommonUtil.gotoLogin(dialog.mContext);
		dialog.dismiss();
	}
}
