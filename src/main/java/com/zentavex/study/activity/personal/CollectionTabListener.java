/*
 * Keeps CollectionActivity's pager in step with its radio tabs: the video tab shows page 0 and any
 * other checked tab shows page 1.
 */
package com.zentavex.study.activity.personal;

import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;

class CollectionTabListener implements RadioGroup.OnCheckedChangeListener {
	final CollectionActivity activity;
	CollectionTabListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.collection_video_tab) { // 视频
			// The page is only set when it differs, so re-checking the current tab changes
			// nothing.
			if (activity.viewPager.getCurrentItem() == 1) {
				activity.viewPager.setCurrentItem(0);
			}
		} else { // 题目
			if (activity.viewPager.getCurrentItem() == 0) {
				activity.viewPager.setCurrentItem(1);
			}
		}
	}
}
