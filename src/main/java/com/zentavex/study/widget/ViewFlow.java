/*
 * Adapter view that holds exactly one child at a time. showCurrent replaces that child with the
 * adapter's view for position, passes the previous child in for reuse, and informs the indicator.
 * Swipes, the timer task and outside callers all move through setSelection, and adapter changes
 * redraw through the observer. The timer task runs on a Handler tied to the thread that built the
 * view and reposts itself each span until stopped or detached. Moves never wrap around past either
 * end.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Banner flow: shows one adapter row at a time, moves one row on a horizontal swipe and, while
 * the auto-flow timer runs, every timeSpan ms. sideBuffer is the number of distinct pages (the
 * adapter may repeat them endlessly), which the indicator shows as dots.
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter adapter;
	private int position;
	private int sideBuffer = 1;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private CircleFlowIndicator indicator;
	private View current;
	private float downX;
	private final Handler handler = new Handler();

	private final Runnable flowTask = new Runnable() {
		@Override
		public void run() {
			if (!autoFlow)
				return;
			// At the last position the move is skipped but the task still reposts, so auto flow
			// pauses there until the adapter grows.
			if (adapter != null && position + 1 < adapter.getCount())
				setSelection(position + 1);
			// Reposting from inside run keeps a single chain alive; startAutoFlowTimer removes the
			// task first so repeated calls never run two chains.
			handler.postDelayed(this, timeSpan);
		}
	};

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCurrent();
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Moving the observer to the new adapter stops changes in the old one from redrawing this
		// view.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		position = 0;
		showCurrent();
	}

	@Override
	public View getSelectedView() {
		return current;
	}

	@Override
	public void setSelection(int position) {
		// There is no range check: showCurrent shows nothing for a position at or past the count,
		// but still passes that position to the indicator.
		this.position = position;
		showCurrent();
	}

	@Override
	public int getSelectedItemPosition() {
		return position;
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public int getmSideBuffer() {
		return sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		handler.removeCallbacks(flowTask);
		handler.postDelayed(flowTask, timeSpan);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		handler.removeCallbacks(flowTask);
	}

	private void showCurrent() {
		View old = current;
		// The old child is detached before being offered as convertView, so the adapter may return
		// it and it can be added again.
		removeAllViewsInLayout();
		current = null;
		if (adapter != null && position < adapter.getCount()) {
			current = adapter.getView(position, old, this);
			LayoutParams lp = current.getLayoutParams();
			if (lp == null)
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// With preventRequestLayout true the add requests no layout by itself; the explicit
			// requestLayout below covers it.
			addViewInLayout(current, 0, lp, true);
		}
		if (indicator != null)
			indicator.onSwitched(position);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (current != null) {
			// The child is forced to exactly the flow's measured size, whatever its own params ask
			// for.
			current.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (current != null)
			current.layout(0, 0, right - left, bottom - top);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downX = ev.getX();
		// This only records the start point and never intercepts, so the gesture stays with any
		// child that consumes it.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				// A swipe must cover more than a fifth of the width: on a 1000 px view dx must
				// exceed 200, and dx = -300 moves to the next row.
				if (adapter != null && Math.abs(dx) > getWidth() / 5f) {
					if (dx < 0 && position + 1 < adapter.getCount())
						setSelection(position + 1);
					else if (dx > 0 && position > 0)
						setSelection(position - 1);
					// A swipe restarts the timer so the next auto move waits a full span.
					if (autoFlow)
						startAutoFlowTimer();
				}
				return true;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the timer chain once the view leaves the window; autoFlow stays set, so only
		// startAutoFlowTimer starts it again.
		handler.removeCallbacks(flowTask);
	}
}
