/*
 * Shows the user's collections as two pages in a ViewPager, filled by FragmentTabAdapter from a
 * fragment list. A RadioGroup above them switches pages through CollectionTabListener, which holds
 * this activity and so can reach viewPager. The back image in the layout closes the screen through
 * onClick.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.home.FragmentTabAdapter;

import java.util.ArrayList;

/**
 * 我的收藏：视频（第0页）与题目（第1页）
 */
public class CollectionActivity extends BaseActivity {

	private RadioGroup tabGroup;
	private ArrayList<Fragment> fragments;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_collection_activity);

		// The fragment order is the page order CollectionTabListener relies on.
		fragments = new ArrayList<Fragment>();
		fragments.add(new CollectionVideoFragment());
		fragments.add(new CollectionFragment());

		tabGroup = (RadioGroup) findViewById(R.id.collection_tab_rg);
		viewPager = (ViewPager) findViewById(R.id.collection_fragment_container);
		// The adapter takes the fragment list, so its order fixes which page each tab index shows.
		viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
		tabGroup.setOnCheckedChangeListener(new CollectionTabListener(this));
	}

	// android:onClick of the layout's back image
	public void onClick(View view) {
		// Any other view routed here is ignored.
		if (view.getId() == R.id.collection_titlebar_left_image) {
			finish();
		}
	}
}
