/*
 * Defines, as compile-time String constants, the field names sent in requests. Each alias is
 * assigned from its main constant, so it always carries the same text. Changing a main value
 * changes every alias with it. Some names match PrefKeys names but hold different text, so the two
 * classes must not be swapped.
 */
package com.zentavex.study;

/**
 * Names of the request fields (and of the query keys of web pages). Names of the same meaning
 * share one value.
 */
public class ParamKeys {

	/********************* common *********************/
	public static final String TOKEN = "token";
	/**
	 * accessToken and tokenKey are the same "token" field as TOKEN.
	 */
	public static final String accessToken = TOKEN;
	public static final String tokenKey = TOKEN;
	public static final String USER_ID = "user_id";
	public static final String userId = USER_ID;
	/**
	 * Here every user id alias is "user_id", while PrefKeys.USER_ID is "uid"; using the wrong
	 * class sends the wrong field.
	 */
	public static final String UID = USER_ID;
	public static final String uid = USER_ID;
	public static final String FIELDS = "fields";
	public static final String fields = FIELDS;
	public static final String include = "include";
	public static final String PAGE = "page";
	public static final String page = PAGE;
	/**
	 * PAGE_NO is the same "page" field, not a separate page number field.
	 */
	public static final String PAGE_NO = PAGE;
	/**
	 * HomeVideoTreePlayActivity sends it as "1000" in both of its list requests.
	 */
	public static final String PAGE_SIZE = "page_size";
	public static final String pageSize = PAGE_SIZE;
	/**
	 * size also means "page_size", not a byte or item size field.
	 */
	public static final String size = PAGE_SIZE;
	public static final String CURSOR = "cursor";
	public static final String OFFSET = "offset";
	public static final String GRADE_ID = "grade_id";
	public static final String gradeId = GRADE_ID;
	public static final String gradeKey = GRADE_ID;
	public static final String SUBJECT_ID = "subject_id";
	public static final String subjectId = SUBJECT_ID;
	public static final String subjectKey = SUBJECT_ID;
	public static final String TYPE = "type";
	public static final String type = TYPE;
	public static final String typeKey = TYPE;
	public static final String keyword = "keyword";
	public static final String status = "status";
	public static final String flag = "flag";
	public static final String CONTENT = "content";
	public static final String IMAGE = "image";
	public static final String CLIENT_TYPE = "client_type";
	public static final String PROVINCE = "province";
	public static final String CITY = "city";

	/********************* account *********************/
	/** Login account (phone or e-mail). */
	public static final String ACCOUNT = "account";
	/**
	 * loginName sends the field "account", while PrefKeys.ACCOUNT is the key "username".
	 */
	public static final String loginName = ACCOUNT;
	public static final String ACCOUNT_ID = "account_id";
	public static final String USERNAME = "username";
	public static final String username = USERNAME;
	public static final String PASSWORD = "password";
	public static final String password = PASSWORD;
	public static final String CODE = "code";
	public static final String code = CODE;
	public static final String CODE_TYPE = "code_type";
	public static final String PHONE = "phone";
	public static final String phone = PHONE;
	/**
	 * mobile is a separate field ("mobile") from PHONE ("phone").
	 */
	public static final String mobile = "mobile";
	public static final String userType = "user_type";
	public static final String guestUid = "guest_uid";
	public static final String INVITATION_CODE = "invitation_code";
	public static final String USER_KEY = "user_key";
	public static final String LOGIN_CREDENTIAL = "login_credential";
	public static final String STATUS_TOKEN = "status_token";

	/********************* study *********************/
	public static final String HAS_VIDEO = "has_video";
	public static final String VIDEOSET_ID = "videoset_id";
	public static final String PAY_TOKEN = "pay_token";
	public static final String FAVORITE_TIME = "favorite_time";
	public static final String lastTime = "last_time";

	/********************* ask / answer *********************/
	public static final String ASK_ID = "ask_id";
	public static final String askType = "ask_type";
	public static final String CREATE_TIME = "create_time";
	public static final String createTime = CREATE_TIME;
	public static final String NEXT_TIME = "next_time";
	public static final String MINE = "mine";
	public static final String ACCEPT = "accept";
	public static final String OPERATOR_TYPE = "operator_type";
	public static final String STATE_TYPE = "state_type";
	public static final String TO_UID = "to_uid";
	public static final String REPLY_ASK_ID = "reply_ask_id";
	public static final String answerIdKey = "answer_id";
	/**
	 * KGRADE_ID and KSUBJECT_ID are fields of their own, distinct from GRADE_ID and SUBJECT_ID.
	 */
	public static final String KGRADE_ID = "kgrade_id";
	public static final String KSUBJECT_ID = "ksubject_id";
	public static final String INVITE_UIDS = "invite_uids";
	public static final String STAT_FLAG = "stat_flag";
	public static final String listType = "list_type";
	/**
	 * orderKey ("order") is unrelated to ORDER_TYPE ("order_type").
	 */
	public static final String orderKey = "order";

	/********************* coins / mall / orders *********************/
	public static final String FILTER = "filter";
	public static final String ACTION_TYPES = "action_types";
	public static final String ORDER_TYPE = "order_type";
	public static final String CONFIG_TYPE = "config_type";
	public static final String BIND_TYPE = "bind_type";
	public static final String USER_NAME = "user_name";
	public static final String PAY_ACCOUNT = "pay_account";
	/**
	 * outTradeNo and userCouponId use snake_case values, like every other constant here.
	 */
	public static final String outTradeNo = "out_trade_no";
	public static final String userCouponId = "user_coupon_id";
}
