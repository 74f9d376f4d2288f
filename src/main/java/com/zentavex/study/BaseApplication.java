/*
 * Keeps the running Application instance in a static field so any class can reach it through
 * getApplication(), and serves as the app's shared store. Typed reads and writes go to one private
 * SharedPreferences file, opened on first use. getToken and getUserDetail resolve the current
 * token and user with fallbacks, so neither returns null. The plain fields carry lists, Ask
 * objects and refresh flags from one screen to the next. Activities registered with addActivity
 * stay listed until exitAll finishes them and clears the list.
 */
package com.zentavex.study;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.widget.TokenConsumeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app object: preference store, the current user and state handed between screens.
 */
public class BaseApplication extends Application {

	/**
	 * Name of the preference file; prefs() opens it in MODE_PRIVATE.
	 */
	private static final String PREFS_NAME = "studyapp_prefs";

	/**
	 * Assigned in onCreate, so getApplication() returns null until the Application has been
	 * created.
	 */
	private static BaseApplication application;

	/** The one dialog shown on a 401 reply (HttpResponseHandler). */
	public TokenConsumeDialog tokenDialog;
	/** True while a token refresh is on its way (CommonUtil.refreshToken): 402s meanwhile share it. */
	public boolean refreshingToken;

	/**
	 * Null until the first prefs() call.
	 */
	private SharedPreferences prefs;
	/**
	 * Cached token; getToken fills it from the user detail or with an empty Token when unset.
	 */
	private Token token;
	/**
	 * Loaded lazily by getUserDetail; setting it to null makes the next read go back to the store.
	 */
	private UserDetail userDetail;

	private int mType = 1;
	private int mOrder = 1;
	/**
	 * These two setters swap null for a new empty list, so their getters never return null.
	 */
	private ArrayList<QuestionDetail> questionDetailArrayList = new ArrayList<QuestionDetail>();
	private ArrayList<VideoDetail> videoDetailArrayList = new ArrayList<VideoDetail>();
	/**
	 * The three lists are never reassigned in this class; getters hand out the live list, so a
	 * change made by one screen is seen by all.
	 */
	private List<AskDetail> askAllList = new ArrayList<AskDetail>();
	private List<AskDetail> askMyList = new ArrayList<AskDetail>();
	private List<AskDetail> answerMyList = new ArrayList<AskDetail>();
	/**
	 * Null until set; their getters may return null.
	 */
	private Ask askAll, askMy, askMyAnswer, askAcceptAll, askAcceptMy, askAcceptMyAnswer;
	private boolean refreshAllAskDetail, refreshMyAskDetail, refreshMyAnswerDetail;
	private boolean refreshAttendance;
	private boolean mainIsReLogin;
	private boolean paySucessIsRefreshMain;
	/**
	 * Holds a reference to each activity passed to addActivity until exitAll runs.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// From here on, getApplication() returns this instance.
		application = this;
	}

	public static BaseApplication getApplication() {
		return application;
	}

	/********************* preferences *********************/

	private SharedPreferences prefs() {
		if (prefs == null) {
			prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		}
		return prefs;
	}

	/** "" when absent. */
	public String getShareValues(String key) {
		// A stored "" cannot be told from a missing key this way; containsKey can.
		return prefs().getString(key, "");
	}

	public boolean getShareBooleanValues(String key) {
		return prefs().getBoolean(key, false);
	}

	/** -1 when absent. */
	public int getShareIntValues(String key) {
		// A stored -1 reads the same as a missing key; use containsKey to tell them apart.
		return prefs().getInt(key, -1);
	}

	public float getShareFloatValues(String key) {
		return prefs().getFloat(key, 0f);
	}

	public boolean containsKey(String key) {
		return prefs().contains(key);
	}

	public void setShareValues(String key, String value) {
		// commit() writes synchronously and its success result is dropped; each setter opens its
		// own editor, so setting several keys means several writes.
		prefs().edit().putString(key, value).commit();
	}

	public void setShareValues(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public void setShareValues(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public void setShareValues(String key, float value) {
		prefs().edit().putFloat(key, value).commit();
	}

	/********************* user *********************/

	/** Never null: the set token, else the current user's, else an empty one. */
	public Token getToken() {
		// Reads the field userDetail directly, not getUserDetail(), so no stored detail is loaded
		// here. For example, with token unset and a user detail whose token is set, the detail's
		// token is taken.
		if ((token == null || token.getToken() == null) && userDetail != null && userDetail.getToken() != null) {
			token = userDetail.getToken();
		}
		if (token == null) {
			// The empty Token is cached, but while its getToken() is null a later call still tries
			// the user detail first.
			token = new Token();
		}
		return token;
	}

	/** Also stored under PrefKeys.TOKEN. */
	public void setToken(Token token) {
		this.token = token;
		// The field may hold null, but the stored value is then "" and getToken will fall back.
		setShareValues(PrefKeys.TOKEN, token != null && token.getToken() != null ? token.getToken() : "");
	}

	/** Never null: the set detail, else the stored one ("userdetail"), else a visitor. */
	public UserDetail getUserDetail() {
		if (userDetail == null) {
			// Anything that is not a UserDetail, null included, gives a visitor. The visitor is
			// then cached, so the store is not read again until setUserDetail(null).
			Object stored = DataStore.readData("userdetail", this);
			userDetail = stored instanceof UserDetail ? (UserDetail) stored : CommonUtil.createVisitor(this);
		}
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	/**
	 * getCurrentUser, getUser and getLoginUser all return the same getUserDetail().getUser().
	 */
	public User getCurrentUser() {
		return getUserDetail().getUser();
	}

	public User getUser() {
		return getUserDetail().getUser();
	}

	public User getLoginUser() {
		return getUserDetail().getUser();
	}

	/** The current user's grade, else the default one; never null. */
	public Grade getGrade() {
		Grade grade = getUserDetail().getGrade();
		return grade != null ? grade : CommonUtil.defaultGrade();
	}

	/** The current user's subject, else the default one; never null. */
	public Subject getSubject() {
		Subject subject = getUserDetail().getSubject();
		return subject != null ? subject : CommonUtil.defaultSubject();
	}

	/********************* shared state *********************/

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setmOrder(int mOrder) {
		this.mOrder = mOrder;
	}

	public ArrayList<QuestionDetail> getQuestionDetailArrayList() {
		return questionDetailArrayList;
	}

	public void setQuestionDetailArrayList(ArrayList<QuestionDetail> list) {
		// A non-null list is kept by reference, not copied.
		this.questionDetailArrayList = list != null ? list : new ArrayList<QuestionDetail>();
	}

	public ArrayList<VideoDetail> getVideoDetailArrayList() {
		return videoDetailArrayList;
	}

	public void setVideoDetailArrayList(ArrayList<VideoDetail> list) {
		this.videoDetailArrayList = list != null ? list : new ArrayList<VideoDetail>();
	}

	public List<AskDetail> getAskAllList() {
		return askAllList;
	}

	public List<AskDetail> getAskMyList() {
		return askMyList;
	}

	public List<AskDetail> getAnswerMyList() {
		return answerMyList;
	}

	public Ask getAskAll() {
		return askAll;
	}

	public void setAskAll(Ask askAll) {
		this.askAll = askAll;
	}

	public Ask getAskMy() {
		return askMy;
	}

	public void setAskMy(Ask askMy) {
		this.askMy = askMy;
	}

	public Ask getAskMyAnswer() {
		return askMyAnswer;
	}

	public void setAskMyAnswer(Ask askMyAnswer) {
		this.askMyAnswer = askMyAnswer;
	}

	public Ask getAskAcceptAll() {
		return askAcceptAll;
	}

	public void setAskAcceptAll(Ask askAcceptAll) {
		this.askAcceptAll = askAcceptAll;
	}

	public Ask getAskAcceptMy() {
		return askAcceptMy;
	}

	public void setAskAcceptMy(Ask askAcceptMy) {
		this.askAcceptMy = askAcceptMy;
	}

	public Ask getAskAcceptMyAnswer() {
		return askAcceptMyAnswer;
	}

	public void setAskAcceptMyAnswer(Ask askAcceptMyAnswer) {
		this.askAcceptMyAnswer = askAcceptMyAnswer;
	}

	public boolean isRefreshAllAskDetail() {
		return refreshAllAskDetail;
	}

	public void setRefreshAllAskDetail(boolean refresh) {
		this.refreshAllAskDetail = refresh;
	}

	public boolean isRefreshMyAskDetail() {
		return refreshMyAskDetail;
	}

	public void setRefreshMyAskDetail(boolean refresh) {
		this.refreshMyAskDetail = refresh;
	}

	public boolean isRefreshMyAnswerDetail() {
		return refreshMyAnswerDetail;
	}

	public void setRefreshMyAnswerDetail(boolean refresh) {
		this.refreshMyAnswerDetail = refresh;
	}

	public boolean isRefreshAttendance() {
		return refreshAttendance;
	}

	public void setIsRefreshAttendance(boolean refresh) {
		this.refreshAttendance = refresh;
	}

	public void setMainIsReLogin(boolean reLogin) {
		this.mainIsReLogin = reLogin;
	}

	public boolean isPaySucessIsRefreshMain() {
		return paySucessIsRefreshMain;
	}

	public void setPaySucessIsRefreshMain(boolean refresh) {
		this.paySucessIsRefreshMain = refresh;
	}

	/********************* activities *********************/

	public void addActivity(Activity activity) {
		// No duplicate check; an activity added twice is finished only once, because isFinishing()
		// is already true on its second visit.
		activities.add(activity);
	}

	/** Finishes every added activity. */
	public void exitAll() {
		for (Activity activity : activities) {
			// Skips activities already finishing, so finish() is not called twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references, so a second exitAll does nothing.
		activities.clear();
	}
}
