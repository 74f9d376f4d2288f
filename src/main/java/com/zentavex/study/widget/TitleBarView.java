/*
 * Builds the title bar entirely in code and lets callers wire its parts afterwards. init creates
 * the fixed children once, and the right-hand row starts with a hidden text button followed by a
 * hidden image. link, setLeftImageView and disableLeftImageView control the back image and its
 * click behaviour. addRightTextView and addRightImageView insert new views at the front of the
 * right row, so the built-in pair always stays at its right end.
 */
package com.zentavex.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

/**
 * Title bar built in code (white text; the layout gives the background): a back image on the left (R.id.titlebar_left_image), a centred title,
 * and on the right a row holding added views, an optional text button and a hidden image
 * (R.id.titlebar_right_image).
 */
public class TitleBarView extends RelativeLayout {

	private ImageView leftIv;
	private ImageView rightIv;
	private TextView centerTv;
	private TextView rightTv;
	private LinearLayout rightLayout;

	public TitleBarView(Context context) {
		super(context);
		init(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The horizontal padding widens the back image's view, and so its touch area, while
		// CENTER_INSIDE keeps the icon centred in it.
		int pad = dp(10);

		leftIv = new ImageView(context);
		leftIv.setId(R.id.titlebar_left_image);
		leftIv.setImageResource(R.drawable.common_back);
		leftIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		leftIv.setPadding(pad, 0, pad, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(leftIv, lp);

		centerTv = new TextView(context);
		centerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		centerTv.setTextColor(Color.WHITE);
		centerTv.setSingleLine(true);
		centerTv.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title on the whole bar, regardless of how wide the side
		// views are; setSingleLine keeps it to one line.
		lp.addRule(CENTER_IN_PARENT);
		addView(centerTv, lp);

		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(rightLayout, lp);

		rightTv = newRightText(context);
		// Both built-in right views start hidden: the text button appears only through
		// setRightTextView or setRightVisibit, and the image only when a caller shows getRightIv.
		rightTv.setVisibility(View.GONE);
		rightLayout.addView(rightTv, rightParams());

		rightIv = new ImageView(context);
		rightIv.setId(R.id.titlebar_right_image);
		rightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightIv.setVisibility(View.GONE);
		rightLayout.addView(rightIv, rightParams());
	}

	/**
	 * Converts dp to pixels by the screen density; the cast truncates, so 10 dp at density 1.5
	 * gives 15 px.
	 */
	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}

	private LinearLayout.LayoutParams rightParams() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each right-row child gets its own fresh params with a 10 dp right margin, which spaces
		// the items from each other and from the bar edge.
		p.rightMargin = dp(10);
		return p;
	}

	private TextView newRightText(Context context) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(dp(8), dp(4), dp(8), dp(4));
		return tv;
	}

	/** The left image finishes the given activity. */
	public void link(final Activity activity) {
		// This replaces any listener set earlier and leaves the visibility as it is, so after
		// disableLeftImageView the image stays hidden.
		leftIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setCenterText(String text) {
		centerTv.setText(text);
	}

	public void setCenterText(int resId) {
		centerTv.setText(resId);
	}

	public void disableLeftImageView() {
		leftIv.setVisibility(View.GONE);
		// Clearing the listener also drops a finish installed by link, so showing the image again
		// needs a new listener.
		leftIv.setOnClickListener(null);
	}

	public void setLeftImageView(int resId, OnClickListener listener) {
		leftIv.setImageResource(resId);
		// Delegating to the other overload makes the image visible as well as giving it the
		// listener.
		setLeftImageView(listener);
	}

	public void setLeftImageView(OnClickListener listener) {
		leftIv.setVisibility(View.VISIBLE);
		leftIv.setOnClickListener(listener);
	}

	public ImageView getLeftIv() {
		return leftIv;
	}

	public ImageView getRightIv() {
		return rightIv;
	}

	/** Adds a text button on the right; bgRes 0 keeps the default background. */
	public TextView addRightTextView(String text, int bgRes, OnClickListener listener) {
		TextView tv = newRightText(getContext());
		tv.setText(text);
		if (bgRes != 0)
			tv.setBackgroundResource(bgRes);
		tv.setOnClickListener(listener);
		// Index 0 puts each new button first in the row, so the one added last sits furthest left.
		rightLayout.addView(tv, 0, rightParams());
		return tv;
	}

	public ImageView addRightImageView(int resId, OnClickListener listener) {
		ImageView iv = new ImageView(getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setImageResource(resId);
		iv.setOnClickListener(listener);
		// This uses the same front insertion as addRightTextView; unlike rightIv, the new image
		// gets no fixed id.
		rightLayout.addView(iv, 0, rightParams());
		return iv;
	}

	/** Sets the right text button; visible is 1 to show it and 2 to hide it, as in setRightVisibit. */
	public void setRightTextView(String text, int visible, OnClickListener listener) {
		rightTv.setText(text);
		rightTv.setOnClickListener(listener);
		setRightVisibit(visible);
	}

	/** 1 shows the right text button, 2 hides it. */
	public void setRightVisibit(int visible) {
		// Any value other than 1 hides the button, so 0 also gives GONE, not only 2.
		rightTv.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
	}
}
