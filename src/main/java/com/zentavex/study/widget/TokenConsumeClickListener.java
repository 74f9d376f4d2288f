package com.zentavex.study.widget;

import android.view.View;

import com.zentavex.study.helper.CommonUtil;

class TokenConsumeClickListener implements View.OnClickListener {
	final TokenConsumeDialog outer;

	TokenConsumeClickListener(TokenConsumeDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
        // Login is opened before dismiss, using the dialog's context.
        CommonUtil.gotoLogin(outer.mContext);
		outer.dismiss();
	}
}
