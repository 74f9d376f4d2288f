/*
 * Shows a dialog whose one button leads to login. Outside taps and key presses are ignored, so the
 * TokenConsumeClickListener attached in initView is the way out; it opens login and dismisses the
 * dialog.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zentavex.iaskujuniorscience.R;

public class TokenConsumeDialog extends Dialog {

    Context mContext;

    private Button loginButton;
    
	public TokenConsumeDialog(final Context context) {
		super(context, R.style.my_dialog);
		mContext = context;
		this.setCanceledOnTouchOutside(false);
		initView();

	}

	/**
	 * Consuming every key down, back included, keeps the default back handling from cancelling the
	 * dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	private void initView() {
		LayoutInflater inflate = LayoutInflater.from(mContext);
		View view = inflate.inflate(R.layout.token_consume_dialog, null);
		this.setContentView(view);
		
		loginButton = (Button) view.findViewById(R.id.token_consume_dialog_img);
		
		loginButton.setOnClickListener(new TokenConsumeClickListener(this));
	}

}
