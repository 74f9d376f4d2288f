/*
 * Shows the first-run guide as a five-page ViewPager, with a row of dots marking the current page.
 * The last page is the login layout. Selecting it, or pressing the join button, calls enterApp,
 * which records the guide as shown and opens either the main screen or login. Other page
 * selections update the dots through selectDot, which keeps one dot disabled at a time.
 */
package com.zentavex.study.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	private static final int INITIAL_PAGE = 1;
	public ViewPager viewPager;
	private ImageView[] dots;
	private int currentPage;
	private List<View> pageViews;
	private ImageView joinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		initViews();

		initDots();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		joinButton = (ImageView) findViewById(R.id.welcome_join_in);
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
		View layoutOne = layoutInflater.inflate(R.layout.welcome_one, null);
		View layoutTwo = layoutInflater.inflate(R.layout.welcome_two, null);
		View layoutThree = layoutInflater.inflate(R.layout.welcome_three, null);
		View layoutFour = layoutInflater.inflate(R.layout.welcome_four, null);
		// Selecting this fifth page triggers enterApp in PageChangeListener, so swiping onto it
		// leaves the guide.
		View layoutFive = layoutInflater.inflate(R.layout.login_layout, null);
		pageViews.add(layoutOne);
		pageViews.add(layoutTwo);
		pageViews.add(layoutThree);
		pageViews.add(layoutFour);
		pageViews.add(layoutFive);

		viewPager.setAdapter(new GuidePagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		joinButton.setOnClickListener(new JoinClickListener(this));
	}

	final void enterApp() {
		// Setting this first means SplashRunnable skips the guide on later launches, whichever
		// screen opens next.
		application.setShareValues(PrefKeys.isGuideShown, true);
		Intent intent = new Intent();
		if (application.getShareBooleanValues(PrefKeys.isLoggedIn) || application.getShareBooleanValues(PrefKeys.isTourist)) {
			intent.setClass(this, MainActivity.class);
		} else {
			intent.setClass(this, LoginActivity.class);
			// From is 1 here, the same value SplashRunnable sends in the same case.
			intent.putExtra("From", 1);
		}
		startActivity(intent);
		finish();
	}

	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.welcome_dots);

		// The welcome_dots layout needs at least five child ImageViews, one per page; dot i pairs
		// with page i.
		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentPage = 0;
		// A disabled dot marks the current page, and all the other dots are enabled.
		dots[currentPage].setEnabled(false);
	}

	private void selectDot(int position) {
		// Ignores out-of-range positions and the page that is already marked. For example, moving
		// from page 0 to page 2 disables dot 2 and re-enables dot 0.
		if (position < 0 || position > pageViews.size() - 1 || currentPage == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);

		currentPage = position;
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reaching the last page (index 4 of five) leaves the guide, so its dot is never
			// selected.
			if (position == pageViews.size() - 1) {
				enterApp();
			} else {
				selectDot(position);
			}
		}
	}

	public class GuidePagerAdapter extends PagerAdapter {

		private List<View> pages;

		public GuidePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are inflated once and reused. isViewFromObject compares by identity because
			// the view itself is returned as the key.
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
