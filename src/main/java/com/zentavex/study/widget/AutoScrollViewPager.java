package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CustomViewPager under the name and setter that the detail screens use.
 */
public class AutoScrollViewPager extends CustomViewPager {

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Same as setCanScroll: false stops swiping, while pages can still be set in code.
	 */
	public void setScrollble(boolean canScroll) {
		setCanScroll(canScroll);
	}
}
