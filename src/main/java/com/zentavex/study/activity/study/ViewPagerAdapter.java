/*
 * Pages through a fixed list of prebuilt views; each page's key object is the view itself.
 */
package com.zentavex.study.activity.study;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tools.util.LogUtil;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal only detaches the view; it stays in the list and is added again when the page
		// comes back.
		container.removeView(views.get(position));
		LogUtil.d("yangsl", " destroyItem = " + position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check works because instantiateItem returns the view itself as the key.
		return view == object;
	}

}
