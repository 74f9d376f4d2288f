/*
 * Shows the splash layout, applies one-time preference migrations, then schedules SplashRunnable
 * to pick the next screen after 2.5 seconds. Each migration tests the app version string together
 * with a stored flag and sets the flag before acting, so it runs at most once. First-launch
 * defaults use containsKey, so values the user has since changed are kept. Push messaging and
 * uncaught-exception reporting are switched on at every start.
 */
package com.zentavex.study.activity.main;

import android.os.Bundle;
import android.os.Handler;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.umeng.MyPushIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

public class StartActivity extends BaseActivity {

	BaseApplication app;
	private Runnable delayedLaunch = new SplashRunnable(this);
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		app = (BaseApplication) getApplicationContext();
		if(DataCheckUtil.getVersion(this).equals("4.2.1") && !app.getShareBooleanValues(PrefKeys.v421Cleared)){
			app.setShareValues(PrefKeys.v421Cleared, true);
			clearLocalUserInfo();
		}
		
		if(DataCheckUtil.getVersion(this).equals("4.4.0") && !app.getShareBooleanValues(PrefKeys.v440Cleared)){
			app.setShareValues(PrefKeys.v440Cleared, true);
			// Resetting this makes SplashRunnable send the user through the welcome guide again.
			app.setShareValues(PrefKeys.isGuideShown, false);
		}
		
		if(!app.containsKey(PrefKeys.remindAdded)){
			app.setShareValues(PrefKeys.remindAdded, true);
			CommonUtil.addRemind(this, PrefKeys.remindTitle, PrefKeys.remindMessage);
		}
		
		if(!app.containsKey(PrefKeys.pushEnabled)) {
			app.setShareValues(PrefKeys.pushEnabled, true);
		}
		
		handler = new Handler();
		// onDestroy removes this callback, so leaving the splash early does not launch another
		// screen afterwards.
		handler.postDelayed(delayedLaunch, 2500);
		
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();
		pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(delayedLaunch);
		super.onDestroy();
	}
	
	/**
	 * Resets every stored login field to empty or zero and deletes the private userdetail file.
	 * DataStore uses that same name in MainActivity and UserDetailCallback.
	 */
	public void clearLocalUserInfo() {
		app.setShareValues(PrefKeys.isLoggedIn, false);
		app.setShareValues(PrefKeys.isTourist, false);
		app.setShareValues(PrefKeys.userId, 0);
		app.setShareValues(PrefKeys.accessToken, "");
		app.setToken(new Token());
		app.setShareValues(PrefKeys.userName, "");
		app.setShareValues(PrefKeys.coins, 0.0f);
		app.setShareValues(PrefKeys.avatarUrl, "");
		app.setShareValues(PrefKeys.balance, 0.0f);
		app.setUserDetail(new UserDetail());// 设置用户信息为空
		File file = getFileStreamPath("userdetail");
		if (file.exists()) {
			file.delete();
		}
	}

}
