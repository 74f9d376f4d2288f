/*
 * Builds its content in code: centred white text on a translucent black box, padded on all sides,
 * that closes on a tap on the text or outside the dialog.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

/**
 * Short notice shown after an answer is accepted; a tap closes it.
 */
public class AcceptSuccessDialog extends Dialog {

	public AcceptSuccessDialog(Context context) {
		super(context, R.style.my_dialog);
		setCanceledOnTouchOutside(true);
		TextView text = new TextView(context);
		text.setText(R.string.submit_success);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		// Turns 24dp into pixels, e.g. 24 * 2.0 density = 48 px on each side.
		int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		// The alpha byte 0xCC is 204 of 255, so the black box is about 80% opaque.
		text.setBackgroundColor(0xCC000000);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(text);
	}
}
