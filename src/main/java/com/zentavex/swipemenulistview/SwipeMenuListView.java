package com.zentavex.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows show a menu (made by the SwipeMenuCreator) when swiped left; a swipe right
 * or a touch on another row closes it. A tap on a menu button calls the OnMenuItemClickListener
 * with the row position, its menu and the button index.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private SwipeMenuLayout touchRow;
	private SwipeMenuLayout openRow;
	private float downX, downY;
	private boolean swiping;
	private boolean closing;
	/**
	 * A move of this many pixels or fewer is never a swipe.
	 */
	private final int touchSlop;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list holds the wrapper, not the adapter passed in.
		super.setAdapter(new SwipeMenuAdapter(adapter, this));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	void onMenuItemClick(SwipeMenuLayout row, int index) {
		row.close();
		// Cleared only if this row was the one recorded as open.
		if (openRow == row)
			openRow = null;
		if (onMenuItemClickListener != null)
			onMenuItemClickListener.onMenuItemClick(row.position, row.getMenu(), index);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch on an open row's menu buttons goes to the buttons; any other touch while a row
		// is open only closes it.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openRow != null) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Off any row, pointToPosition gives -1 and getChildAt returns null, which never
			// equals openRow.
			View child = getChildAt(position - getFirstVisiblePosition());
			boolean onMenu = child == openRow
					&& ev.getX() >= openRow.getWidth() - openRow.getScrollX();
			if (!onMenu)
				return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				closing = false;
				// The gesture that closes a row does nothing else. closing makes its moves and its
				// up consumed.
				if (openRow != null) {
					openRow.close();
					openRow = null;
					closing = true;
					return true;
				}
				int position = pointToPosition((int) downX, (int) downY);
				View child = getChildAt(position - getFirstVisiblePosition());
				// Rows that are not SwipeMenuLayout, such as headers or footers, never swipe.
				touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (closing)
					return true;
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				// Only a mostly horizontal move past the slop starts a swipe. Once started, the
				// sign of dx from the down point decides each move.
				if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					swiping = true;
					// The list stops treating this gesture as a scroll or a click.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping) {
					if (dx < 0) {
						// The row jumps fully open or shut; it does not follow the finger.
						touchRow.open();
						openRow = touchRow;
					} else {
						touchRow.close();
						openRow = null;
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The up of a swipe or a close never reaches ListView, so it cannot fire a click.
				if (swiping || closing) {
					swiping = false;
					closing = false;
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
