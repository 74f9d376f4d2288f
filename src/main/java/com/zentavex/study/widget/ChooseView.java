package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Picker panel: a cancel/confirm bar above a row of side-by-side wheels (kankan WheelView).
 * Wheels are numbered from 0 in the order they were added.
 */
public class ChooseView extends LinearLayout {

	private LinearLayout wheels;
	private TextView negativeView;
	private TextView positiveView;

	public ChooseView(Context context) {
		super(context);
		init(context);
	}

	public ChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		// The cancel text comes from the library's resources, the confirm text from the app's.
		negativeView = newButton(context, com.abel.mylib.R.string.dialog_cancel);
		positiveView = newButton(context, R.string.dialog_confirm);
		View space = new View(context);
		bar.addView(negativeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The zero-width spacer with weight 1 takes all leftover width, so cancel sits at the left
		// edge and confirm at the right.
		bar.addView(space, new LayoutParams(0, 1, 1f));
		bar.addView(positiveView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		wheels = new LinearLayout(context);
		wheels.setOrientation(HORIZONTAL);
		addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView newButton(Context context, int textRes) {
		TextView tv = new TextView(context);
		tv.setText(textRes);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		// 12 dp on every side, in pixels: 24 px at density 2.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	/** Adds a wheel on the right with these items, at item current; listener may be null. */
	public WheelView addWheel(String[] items, int current, OnWheelChangedListener listener) {
		WheelView wheel = new WheelView(getContext());
		wheel.setItems(items);
		// The item is set before the listener is attached, so setting it is not reported.
		wheel.setCurrentItem(current);
		if (listener != null)
			wheel.addChangingListener(listener);
		// Zero width with weight 1 makes all wheels share the row equally; three wheels get a
		// third each.
		wheels.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	/** Refills wheel index (adding it if there is none yet) and moves it to item current. */
	public WheelView addOrUpdateWheel(int index, String[] items, int current, OnWheelChangedListener listener) {
		// Any index at or past the current count appends one wheel: index 5 with two wheels makes
		// wheel 2, not wheel 5.
		if (index >= wheels.getChildCount())
			return addWheel(items, current, listener);
		WheelView wheel = getChild(index);
		// Listeners already on this wheel hear this move; a listener passed in this call is
		// attached after it.
		wheel.setItems(items);
		wheel.setCurrentItem(current);
		// A listener is added, not swapped, so each call with a listener leaves the earlier ones
		// attached as well.
		if (listener != null)
			wheel.addChangingListener(listener);
		return wheel;
	}

	public WheelView getChild(int index) {
		// The row holds only WheelViews, so the cast holds; an index past the end gives null.
		return (WheelView) wheels.getChildAt(index);
	}

	public void setPositiveListener(OnClickListener listener) {
		positiveView.setOnClickListener(listener);
	}

	public void setNegativeListener(OnClickListener listener) {
		negativeView.setOnClickListener(listener);
	}
}
