/*
 * Provides a search screen with a text field, a tab radio group and a pager that holds a
 * video-results fragment and a question-results fragment. A search starts from the keyboard action
 * or the search icon, and both paths end in startSearch. startSearch resets paging on both
 * fragments and asks each one for its first page of results for the same keyword.
 */
package com.zentavex.study.activity.study;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.home.FragmentTabAdapter;

import java.util.ArrayList;

/**
 * 搜索结果显示页
 */
public class SearchActivity extends FragmentActivity {
	private EditText searchEditText;
	private RadioGroup tabRadioGroup;
	private SearchVideoFragment videoFragment;
	private SearchQuestionFragment questionFragment;
	ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	/**
	 * The text of the last search, stored when the search starts; it stays "" until then.
	 */
	public String keyword = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_search_result_activity);
		initFragments();
		initViews();
	}
	
	private void initFragments() {
		videoFragment = new SearchVideoFragment();
		questionFragment = new SearchQuestionFragment();
		// The video fragment is added first and the question fragment second, and the pager
		// adapter receives the list in that order.
		fragments = new ArrayList<Fragment>();
		fragments.add(videoFragment);
		fragments.add(questionFragment);
	}
	
	private void initViews() {
		searchEditText = (EditText)findViewById(R.id.search_et);
		tabRadioGroup = (RadioGroup)findViewById(R.id.tab_rg);
		viewPager = (ViewPager)findViewById(R.id.fragment_container);
		viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
		tabRadioGroup.setOnCheckedChangeListener(new SearchTabCheckListener(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	/**
	 * Handles clicks by view id; ids other than the two checked here are ignored.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_left_image) {
			// The soft keyboard is hidden before finish so it does not stay open over the screen
			// underneath.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			finish();
		}
		else if (id == R.id.search_icon) {
			startSearch();
		}
	}
	
	public void startSearch() {
		// Both fragments go back to a first load of page 1, so a new keyword replaces earlier
		// results instead of adding to them.
		videoFragment.firstLoad = true;
		questionFragment.firstLoad = true;
		videoFragment.pageIndex = 1;
		questionFragment.pageIndex = 1;
		keyword = searchEditText.getText().toString();
		// Only the exact empty string is rejected; a keyword of spaces is still sent, since the
		// text is not trimmed.
		if (!keyword.equals("")) {
			videoFragment.videoListView.setVisibility(View.VISIBLE);
			// Each fragment fetches page 1 with a page size of 10.
			videoFragment.taskGetSearchData(keyword,videoFragment.pageIndex,10);
			questionFragment.taskGetSearchData(keyword,questionFragment.pageIndex,10);
			InputMethodManager inputM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputM.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
		else {
			Toast.makeText(SearchActivity.this, getString(R.string.study_search_empty_error), Toast.LENGTH_SHORT).show();
		}
	}

}
