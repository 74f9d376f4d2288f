package com.zentavex.swipemenulistview;

/**
 * Fills the menu shown when a row of a SwipeMenuListView is swiped left.
 */
public interface SwipeMenuCreator {
	/**
	 * Called once per newly built row, not on rebinds; fill the menu's items and padding here.
	 */
	void create(SwipeMenu menu);
}
