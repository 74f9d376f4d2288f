/*
 * Builds its content in code: a centred vertical column on translucent black, padded 20dp, with a
 * ProgressBar above a white text line. setContent changes that text at any time, and
 * dismissLoading closes the dialog only while it is showing.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

/**
 * Small dialog with a spinner and a line of text (setContent).
 */
public class LoadingDialog extends Dialog {

	private TextView contentView;

	public LoadingDialog(Context context) {
		super(context, R.style.my_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Turns 20dp into pixels, e.g. 20 * 3.0 density = 60 px on each side.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		contentView = new TextView(context);
		contentView.setTextColor(Color.WHITE);
		contentView.setGravity(Gravity.CENTER);
		layout.addView(contentView);
		setContentView(layout);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void dismissLoading() {
		// The check lets this be called again after the dialog has already closed.
		if (isShowing())
			dismiss();
	}
}
