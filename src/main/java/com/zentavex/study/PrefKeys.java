package com.zentavex.study;

/**
 * Keys of the preference store of BaseApplication, plus a few app constants. Several names share
 * one key, so a value written under one name is read under the others.
 */
public class PrefKeys {

	/********************* reply keys (ReturnDataParser) *********************/
	public static final String CODE = "code";
	/**
	 * Names in the reply JSON, not preference keys.
	 */
	public static final String MSG = "msg";
	public static final String DATA = "data";
	public static final String TOTAL = "total";

	/********************* login state *********************/
	/** Logged in with an account (not as a guest). */
	public static final String IS_LOGIN = "is_login";
	/**
	 * isLogin, isLoggedIn and isAccountLogin read and write one stored flag.
	 */
	public static final String isLogin = IS_LOGIN;
	public static final String isLoggedIn = IS_LOGIN;
	public static final String isAccountLogin = IS_LOGIN;
	/** Browsing as a guest (tourist). */
	public static final String IS_GUEST = "is_guest";
	public static final String isGuest = IS_GUEST;
	public static final String isTourist = IS_GUEST;
	public static final String NEED_LOGIN = "need_login";
	public static final String needLogin = NEED_LOGIN;

	/** Also the request field of the token (HttpRequestUtil). */
	public static final String TOKEN = "token";
	public static final String accessToken = TOKEN;
	/**
	 * USER_TOKEN is the same key that BaseApplication.setToken writes the token string to.
	 */
	public static final String USER_TOKEN = TOKEN;
	/** int; -1 when absent. Also the id column of the User table (db/UserDao). */
	public static final String USER_ID = "uid";
	public static final String userId = USER_ID;
	public static final String uid = USER_ID;
	public static final String UID = USER_ID;
	public static final String USERNAME = "username";
	public static final String username = USERNAME;
	public static final String userName = USERNAME;
	/**
	 * ACCOUNT shares "username", so storing an account overwrites the stored user name.
	 */
	public static final String ACCOUNT = USERNAME;
	public static final String ACCOUNT_ID = "account_id";
	public static final String PASSWORD = "password";
	public static final String password = PASSWORD;
	public static final String USER_KEY = "user_key";
	public static final String LOGIN_CREDENTIAL = "login_credential";
	public static final String STATUS_TOKEN = "status_token";
	/** float, Unix seconds. */
	public static final String LOGIN_EXPIRE_TIME = "login_expire_time";
	public static final String STATUS_EXPIRE_TIME = "status_expire_time";
	public static final String coins = "coins";
	public static final String balance = "balance";
	public static final String avatarUrl = "avatar_url";

	/********************* home / main *********************/
	public static final String IS_ATTENDED = "signed_in";
	/**
	 * The stored key is "signed_in", even under the name IS_ATTENDED.
	 */
	public static final String SIGNED_IN = IS_ATTENDED;
	public static final String HAS_NEW_MESSAGE = "has_new_message";
	public static final String hasUnreadMessages = HAS_NEW_MESSAGE;
	public static final String showMessageBadge = "show_message_badge";
	public static final String REFRESH_COIN_INFO = "refresh_coin_info";
	public static final String ACTIVITY_URL = "activity_url";
	public static final String activityUrl = ACTIVITY_URL;
	public static final String ACTIVITY_TITLE = "activity_title";
	public static final String activityTitle = ACTIVITY_TITLE;
	public static final String activityIconUrl = "activity_icon_url";
	/**
	 * FALL_IMAGE_URL and FALL_AD_LINK are the activity icon and link keys under other names, so
	 * writing one writes the other.
	 */
	public static final String FALL_IMAGE_URL = activityIconUrl;
	public static final String FALL_AD_LINK = ACTIVITY_URL;
	public static final String SHOW_PAY_COINS_PROMPT = "show_pay_coins_prompt";
	public static final String isGuideShown = "is_guide_shown";
	public static final String updateIgnored = "update_ignored";
	public static final String pushEnabled = "push_enabled";
	public static final String remindAdded = "remind_added";
	public static final String REMIND_ON = "remind_on";
	public static final String v421Cleared = "v421_cleared";
	public static final String v440Cleared = "v440_cleared";

	/********************* ask / answer *********************/
	/** Set after an ask, an answer or an accept, so that Home reloads the coins and counts. */
	public static final String ASK_ACCEPTED = REFRESH_COIN_INFO;
	/**
	 * ASK_ACCEPTED, HAS_ASKED and answeredKey cannot be told apart once stored.
	 */
	public static final String HAS_ASKED = REFRESH_COIN_INFO;
	public static final String answeredKey = REFRESH_COIN_INFO;
	public static final String REFRESH_ASK_ANSWER = "refresh_ask_answer";
	public static final String REFRESH_ASK_DETAIL = "refresh_ask_detail";

	/********************* constants *********************/
	/** Bound in pixels of a scaled upload image. */
	public static final int IMAGE_MAX_SIZE = 1000;
	/** Longest question text. */
	public static final int MAX_WORD_NUM = 100;
	/** Sent as client_type with a new question: 1 = Android. */
	public static final int CLIENT_TYPE = 1;
	/** Web pages of the terms of use and the coin rules. */
	public static final String CONDITIONS_URL = ApiBase.baseUrl + "page/conditions";
	public static final String COIN_INSTR_URL = ApiBase.baseUrl + "page/coin_instr";
	/** Key of the QQ group opened from the personal page. */
	public static final String QQ_GROUP_KEY = "studyapp_qq_group";
	/** Daily study reminder. */
	public static final int REMIND_HOUR = 20;
	/**
	 * With REMIND_HOUR, 20 and 0 give 20:00.
	 */
	public static final int REMIND_MINUTE = 0;
	public static final String remindTitle = "学习提醒";
	public static final String remindMessage = "今天还没有学习哦，快来学习吧！";
}
