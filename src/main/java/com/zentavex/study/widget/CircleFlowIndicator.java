/*
 * Draws a centred row of dots whose count is the ViewFlow's side buffer, filling the dot of the
 * current page. setViewFlow and onSwitched store their input and redraw; the size is measured from
 * the same count and a 4dp radius.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow: one per distinct page (its side buffer), the current one filled.
 */
public class CircleFlowIndicator extends View {

	private ViewFlow viewFlow;
	private int current;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		activePaint.setColor(Color.WHITE);
		activePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(0x88FFFFFF);
		inactivePaint.setStyle(Paint.Style.FILL);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		invalidate();
	}

	void onSwitched(int position) {
		current = position;
		invalidate();
	}

	private float radius() {
		return 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Before a ViewFlow is attached, room for one dot is reserved.
		int count = viewFlow != null ? viewFlow.getmSideBuffer() : 1;
		float r = radius();
		// Each dot takes a slot four radii wide; with 3 dots at density 2, r = 8, so the width is
		// 96 px plus padding.
		int w = (int) (count * 4 * r + getPaddingLeft() + getPaddingRight());
		// One dot diameter plus a pixel, e.g. 17 px at r = 8, plus padding.
		int h = (int) (2 * r + 1 + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewFlow == null)
			return;
		int count = viewFlow.getmSideBuffer();
		// A zero or negative count draws nothing and also avoids the modulo by zero below.
		if (count <= 0)
			return;
		float r = radius();
		float spacing = 4 * r;
		// Centres the row: with width 200 and 3 slots of 32 px, start = (200 - 96) / 2 + 16 = 68,
		// the first dot's centre.
		float start = (getWidth() - count * spacing) / 2 + spacing / 2;
		float y = getHeight() / 2f;
		// The position is taken modulo the count, so position 5 with 3 dots fills dot 2.
		int active = current % count;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + i * spacing, y, r, i == active ? activePaint : inactivePaint);
		}
	}
}
