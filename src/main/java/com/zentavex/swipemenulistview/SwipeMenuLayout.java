/*
 * Lays out one list row as content plus a menu beside it. Measuring sizes the content to the full
 * width and gives the menu the content's height. Layout places the menu just past the right edge,
 * and open and close scroll the whole row so that it slides into view or back out. After
 * construction the content is child 0 and the menu child 1.
 */
package com.zentavex.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of SwipeMenuListView: the adapter's view fills the width and the menu sits just beyond
 * the right edge; open() scrolls the row left by the menu's width to show it.
 */
class SwipeMenuLayout extends ViewGroup {

	private View contentView;
	private final View menuView;
	private final SwipeMenu menu;
	int position;

	SwipeMenuLayout(View contentView, View menuView, SwipeMenu menu) {
		super(contentView.getContext());
		this.menuView = menuView;
		this.menu = menu;
		addView(menuView);
		setContentView(contentView);
	}

	View getContentView() {
		return contentView;
	}

	SwipeMenu getMenu() {
		return menu;
	}

	void setContentView(View view) {
		// Returning early for the same view avoids removing and re-adding it when the adapter
		// hands back the recycled view unchanged.
		if (view == contentView)
			return;
		if (contentView != null)
			removeView(contentView);
		contentView = view;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null)
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, 0, lp);
	}

	void open() {
		// Scrolls by the menu's measured width, so the row must have been measured; e.g. two 90 px
		// buttons with no padding give 180 px.
		scrollTo(menuView.getMeasuredWidth(), 0);
	}

	void close() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// A fixed positive height in the content's params is used exactly; MATCH_PARENT,
		// WRAP_CONTENT or 0 measure unbounded so the content picks its own height.
		int childHeightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		int height = contentView.getMeasuredHeight();
		// The menu picks its own width but must match the row's height.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		contentView.layout(0, 0, width, height);
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
