/*
 * Hosts the four-tab main screen and starts its background work. onCreate registers the activity
 * with the application, registers a broadcast receiver, builds the tabs, then sends three requests
 * whose callbacks (UserDetailCallback, MessageCountCallback, ActivityDetailCallback) write results
 * into the application and its shared preferences, and into the badge view held here. onResume
 * reads those preferences to show or hide the badge and may switch back to the first tab. Back
 * needs two presses within two seconds to finish the screen. Results whose request codes come from
 * PersonalFragment open the page that asked for a login.
 */
package com.zentavex.study.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.home.HomeFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.CollectionActivity;
import com.zentavex.study.activity.personal.InvitationFriendsActivity;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.personal.OrderListActivity;
import com.zentavex.study.activity.personal.PersonalFragment;
import com.zentavex.study.activity.personal.TaskActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.activity.student.StudentFragment;
import com.zentavex.study.activity.study.StudyFragment;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.UserDetail;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {
	/**
	 * Filled from the nav_tab_list string array in initTabHost, which must happen before setupTabs
	 * because tab specs and indicators read it by index. It needs at least as many entries as
	 * tabFragments.
	 */
	private static String[] tabTitles;
	/**
	 * tabFragments, tabIcons and tabTitles are parallel arrays indexed by tab position, so their
	 * order decides which fragment, icon and title share a tab. Index 0 is the tab whose indicator
	 * carries the message badge.
	 */
	public static final Class<?>[] tabFragments = { HomeFragment.class, StudyFragment.class,
			StudentFragment.class, PersonalFragment.class };
	private static final int[] tabIcons = { R.drawable.nav_home, R.drawable.nav_study, R.drawable.nav_student,
			R.drawable.nav_me };

	/**
	 * Public and static so it can be set without an instance. onResume switches to the first tab
	 * when it is true and then always resets it to false.
	 */
	public static boolean returnToHome = false;
	
	BaseApplication app;
	FragmentTabHost tabHost;
	/**
	 * Read only through getCurrentTabHostIndex. MessageCountCallback shows the badge only when
	 * this is not 0.
	 */
	int currentTabIndex = 0;
	/**
	 * Time in milliseconds of the last back press that showed the quit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	long lastBackPressTime = 0;
	private MessageReceiver messageReceiver;
	/**
	 * Badge image inside the first tab's indicator, assigned in createTabIndicator. It stays null
	 * until the tabs are built, so MessageCountCallback checks it before use.
	 */
	ImageView messageNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentavex.pay.R.layout.activity_main);

		app = (BaseApplication) getApplication();
		app.addActivity(this);
		registerMessageReceiver();
		// Builds the tabs and sets messageNotice and tabHost, which onResume dereferences without
		// a null check.
		initTabHost();
		UmengUpdateAgent.update(this);

		// Each of the three requests has its own callback, and each callback writes separate
		// state.
		refreshUserDetail();

		loadMessageCount();
		loadActivityDetail();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an intent reaches this existing instance, only the refresh-attendance flag is set;
		// the intent itself is not read.
		app.setIsRefreshAttendance(true);
	}

	private void restoreUserSession() {
		if (app.getShareIntValues(PrefKeys.userId) != -1) {
			UserDetail detail = (UserDetail) DataStore.readData("userdetail", this);
			if (detail != null) {
				app.setUserDetail(detail);
			} else {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				intent.putExtra("From", 1);
				startActivity(intent);
			}
		} else {
			UserDetail detail = CommonUtil.createVisitor(this);
			app.setUserDetail(detail);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MessageCountCallback writes this flag, so coming back to this screen re-applies the last
		// known unread state to the badge.
		if (app.getShareBooleanValues(PrefKeys.showMessageBadge)) {
			messageNotice.setVisibility(View.VISIBLE);
		} else {
			messageNotice.setVisibility(View.GONE);
		}
		
		app.setMainIsReLogin(false);
		
		if(returnToHome){
			tabHost.setCurrentTab(0);
		}
		
		returnToHome = false;
		
		// This flag is read but not reset here, so every resume switches to the first tab for as
		// long as it stays true.
		if (app.isPaySucessIsRefreshMain()) {
			tabHost.setCurrentTab(0);
		}
	}

	private void setupTabs() {
		// Clearing first lets a second call rebuild the tabs without adding duplicates.
		tabHost.clearAllTabs();

		for (int i = 0; i < tabFragments.length; i++) {
			// Each tab's tag is its title, so titles should be distinct for tabs to be told apart
			// by tag.
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
			tabHost.addTab(spec, tabFragments[i], null);
		}

		tabHost.getTabWidget().setDividerDrawable(null);

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	private void initTabHost() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab. R.id.realtabcontent is the container where the
		// selected tab's fragment is shown.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		tabTitles = getResources().getStringArray(R.array.nav_tab_list);

		setupTabs();

		// The listener is set here, before onCreate calls UmengUpdateAgent.update, so the update
		// dialog's button results reach UpdateDialogListener.
		UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
	}

	private View createTabIndicator(int position) {
		View tabIndicator = getLayoutInflater().inflate(R.layout.main_nav_tab_spec, null);
		ImageView image = (ImageView) tabIndicator.findViewById(R.id.tab_imageview_new);
		image.setImageResource(tabIcons[position]);

		TextView textView = (TextView) tabIndicator.findViewById(R.id.tab_textview_new);
		textView.setText(tabTitles[position]);
		
		// Only the first tab's indicator supplies the badge view. If that layout lacks
		// message_notice, findViewById returns null and messageNotice stays null.
		if(position == 0){
			messageNotice = (ImageView) tabIndicator.findViewById(R.id.message_notice);
		}

		return tabIndicator;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag = false;
		// Every back press is consumed here, so the default back action never runs; other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			returnFlag = true;
		}
		return returnFlag;
	}

	private void handleBackPress() {
		long currentTimeMillis = System.currentTimeMillis();
		// With the 2000 ms window: a first press at time 10000 shows the toast and records 10000.
		// A press at 11500 is 1500 ms later and finishes the screen. A press at 12500 would be
		// 2500 ms later, so it shows the toast again and restarts the window.
		if (currentTimeMillis - lastBackPressTime > 2000) {
			Toast.makeText(this, getResources().getString(R.string.quit_app), Toast.LENGTH_LONG).show();
			lastBackPressTime = currentTimeMillis;
		} else {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. In every case except the login one, the page
		// opens only if the logged-in flag is now set.
		if (resultCode == RESULT_OK) {
			// after a successful login, open the page that asked for it
			switch (requestCode) {
			case PersonalFragment.REQUEST_CODE_COLLECTION:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, CollectionActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_MESSAGE:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, MyMessageActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_TASK:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, TaskActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_MALL:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, MallActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_RECOMMEND:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, InvitationFriendsActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_ORDER:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, OrderListActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_VIP:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, MyVipActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_COINS:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, MyCoinsActivity.class));
				break;
			case PersonalFragment.REQUEST_CODE_BUY_RECORD:
				if (!app.getShareBooleanValues(PrefKeys.isLoggedIn))
					return;
				startActivity(new Intent(this, CoinBuyRecordActivity.class));
				break;
			// A plain login returns to the first tab instead of opening a page. As the last case,
			// it needs no break.
			case PersonalFragment.REQUEST_CODE_LOGIN:
				if (app.getShareBooleanValues(PrefKeys.isLoggedIn)) {
					tabHost.setCurrentTab(0);
				}
			}
		}
	}

	public int getCurrentTabHostIndex() {
		return currentTabIndex;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onDestroy reached before registerMessageReceiver assigned the
		// field.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
	}

	/**
	 * Any broadcast with the filtered action re-fetches the unread count, so any component sending
	 * that action refreshes the badge.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessageCount();
		}
	}

	private void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter("update.message.show.state");
		registerReceiver(messageReceiver, filter);
	}

	private void loadMessageCount() {
		// No extra parameters are added here. MessageCountCallback handles the list of counts that
		// comes back.
		HashMap<String, String> parameters = new HashMap<String, String>();
		HttpRequestUtil.sendRequest(this, ApiUrls.unreadMessageCountUrl, new MessageCountCallback(this),
				new MessageCountType(this).getType(), parameters);
	}
	
	private void loadActivityDetail(){
		// Clearing the url and title first means that if the request fails or returns no activity,
		// these keys stay empty and no earlier activity is kept.
		app.setShareValues(PrefKeys.activityUrl, "");
		app.setShareValues(PrefKeys.activityTitle, "");
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(ParamKeys.fields, ApiUrls.activityFields);
		// Requires the application's grade and subject to be set. Their ids are sent as decimal
		// strings.
		parameters.put(ParamKeys.gradeId, BaseApplication.getApplication().getGrade().getId() + "");
		parameters.put(ParamKeys.subjectId, BaseApplication.getApplication().getSubject().getId() + "");
		parameters.put("operating_system", "1");
		HttpRequestUtil.sendRequest(this, ApiUrls.activityLatestUrl, new ActivityDetailCallback(this),
		new ActivityDetailType(this).getType(), parameters);
	}
	
	/**
	 * Sends the stored user id as a decimal string, together with the stored access token.
	 * UserDetailCallback saves the returned detail into the application.
	 */
	protected void refreshUserDetail() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(ParamKeys.userId, "" + app.getShareIntValues(PrefKeys.userId));
		parameters.put(ParamKeys.accessToken, app.getShareValues(PrefKeys.accessToken));

		HttpRequestUtil.sendRequest(this, ApiUrls.userGetUrl, new UserDetailCallback(this),
				new UserDetailType(this).getType(), parameters);
	}
}
