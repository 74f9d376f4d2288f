/*
 * setImage loads the small picture into this view, remembers the big URL and makes the view
 * clickable. Each click builds a new full-screen black dialog that loads the big URL and closes on
 * a tap. Both loads go through the shared ImageLoader instance.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView showing a small picture; a click opens the big picture in a full-screen dialog,
 * which a click on it closes.
 */
public class ClickImageView extends ImageView implements View.OnClickListener {

	private String bigUrl;

	public ClickImageView(Context context) {
		super(context);
	}

	public ClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(String smallUrl, String bigUrl) {
		this.bigUrl = bigUrl;
		ImageLoader.getInstance().displayImage(smallUrl, this);
		// The listener is attached only here, so until setImage is called a click does nothing.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView big = new ImageView(getContext());
		big.setBackgroundColor(Color.BLACK);
		big.setScaleType(ScaleType.FIT_CENTER);
		big.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(big, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The load runs asynchronously, so the dialog is shown at once and the picture appears
		// once it arrives.
		ImageLoader.getInstance().displayImage(bigUrl, big);
		dialog.show();
	}
}
