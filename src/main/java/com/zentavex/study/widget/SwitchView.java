/*
 * Draws a two-state switch and flips it on click. The view registers itself as its own click
 * listener, so each click flips the flag through setChecked, which redraws, and then reports the
 * new value. onMeasure asks for 50 by 30 dp unless the parent's spec decides otherwise. onDraw
 * takes the track colour and the knob position from the checked flag alone.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a knob. A click toggles it and tells the
 * listener; setChecked changes it without telling the listener.
 */
public class SwitchView extends View implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean isChecked);
	}

	private boolean checked;
	private OnCheckedChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchView(Context context) {
		super(context);
		// Because the view listens to its own clicks, a later setOnClickListener call from outside
		// replaces the toggle behaviour.
		setOnClickListener(this);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setChecked(!checked);
		// checked already holds the new value here, because setChecked ran first.
		if (listener != null)
			listener.onCheckedChanged(this, checked);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// resolveSize keeps the wished size under an AT_MOST spec that is larger, caps it by a
		// smaller one, and takes an EXACTLY size as given; e.g. at density 2 the wish is 100x60
		// px.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
				resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight();
		// r is half the height, so the track has fully round ends and the knob, inset by 2 px,
		// leaves a thin rim of track around it.
		float r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob centre sits one radius in from the right edge when checked and from the left
		// edge when not; on a 100x60 view that is x=70 or x=30.
		float cx = checked ? w - r : r;
		canvas.drawCircle(cx, r, r - 2, paint);
	}
}
