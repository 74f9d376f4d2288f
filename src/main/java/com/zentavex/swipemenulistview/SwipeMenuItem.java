package com.zentavex.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: background (a colour or drawable resource), width in px and icon.
 */
public class SwipeMenuItem {

	private Context context;
	private int background;
	/**
	 * Width in px. Left at 0, the button gets no width in the menu.
	 */
	private int width;
	/**
	 * For background and icon, 0 means none and the adapter skips it.
	 */
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setBackground(int resId) {
		this.background = resId;
	}

	public int getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setIcon(int resId) {
		this.icon = resId;
	}

	public int getIcon() {
		return icon;
	}
}
