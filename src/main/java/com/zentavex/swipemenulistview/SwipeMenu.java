/*
 * Holds one row's menu: the ordered items that the creator adds and the padding that
 * SwipeMenuAdapter puts around the button row. The order of addMenuItem calls fixes each button's
 * place and the index reported when it is tapped.
 */
package com.zentavex.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's swipe menu and the padding around them.
 */
public class SwipeMenu {

	private Context context;
	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
		return menuItems.get(index);
	}

	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	int getPaddingLeft() {
		return paddingLeft;
	}

	int getPaddingTop() {
		return paddingTop;
	}

	int getPaddingRight() {
		return paddingRight;
	}

	int getPaddingBottom() {
		return paddingBottom;
	}
}
