/*
 * Holds the app's server endpoints and field lists as static strings. Each endpoint is
 * ApiBase.baseUrl joined to a relative path, and each fields string is a comma-separated list that
 * request builders send as a parameter, as OrderRequestParams.getOrderList does with
 * tutorOrderFields under ParamKeys.fields. Every initializer runs once, when the class is first
 * loaded, so a later change to ApiBase.baseUrl never reaches these values. Fields not marked final
 * can be reassigned from anywhere, and several names share one path, so changing one of them
 * leaves its twins untouched.
 */
package com.zentavex.study;

import android.os.Environment;

import java.io.File;

/** 
 * 描述:各接口
 */
public class ApiUrls {
	/**
	 * Built once at class load from the external storage root plus studyapp/studyapp_avatar.png;
	 * for a root of /storage/emulated/0 this gives
	 * /storage/emulated/0/studyapp/studyapp_avatar.png. Nothing here creates the studyapp
	 * directory it names.
	 */
	public static final String avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "studyapp/studyapp_avatar.png";
	
	
	/**
	 * Plain string joining means the base must end with a slash to form a clean path: a base
	 * ending in api/ gives api/user/login, while a base ending in api would give apiuser/login.
	 */
	public static String loginUrl = ApiBase.baseUrl + "user/login";
	public static String pendingUrl = "";
	public static String userSaveUrl = ApiBase.baseUrl + "user/save";
	public static String passwordForgetUrl = ApiBase.baseUrl + "user/password/forget"; 
	public static String knowledgeNewListsUrl = ApiBase.baseUrl + "knowledge/new/lists"; 
	public static String bankListsUrl = ApiBase.baseUrl + "bank/lists"; 
	public static String knowledgeListsUrl = ApiBase.baseUrl + "knowledge/lists"; 
	/**
	 * Declared final, so unlike the non-final URLs around it, no other code can reassign it.
	 */
	public static final String questionGetUrl = ApiBase.baseUrl + "question/get";
	public static String provinceListsUrl = ApiBase.baseUrl + "paper/province/lists"; 
	public static String paperListsUrl = ApiBase.baseUrl + "paper/lists";
	public static String paperQuestionListsUrl = ApiBase.baseUrl + "paper/question/lists";
	public static String questionSearchUrl = ApiBase.baseUrl + "question/search";
	public static String videoSetListsUrl = ApiBase.baseUrl + "videoset/lists";
	/**
	 * Not a URL but a comma-separated fields list, mixing dotted entries such as videoSet.title
	 * with plain ones such as grade; it sits beside videoSetListsUrl.
	 */
	public static String videoSetFields = "videoSet.set_id,videoSet.title,videoSet.pic_url,videoSet.play_num,videoSet.video_num,grade,subject"; 
	public static String videoListsUrl = ApiBase.baseUrl + "video/lists";
	public static String videoPriceFields = "authority,video,videoPrice";
	public static String questionListsUrl = ApiBase.baseUrl + "question/lists";
	public static String questionDetailFields = "id,content,options,answer,analyze,questionPrice,authority,videoDetail.video";
	public static String favoriteSaveUrl = ApiBase.baseUrl + "favorite/save";
	public static String praiseSaveUrl = ApiBase.baseUrl + "praise/save";
	public static String tokenRefreshUrl = ApiBase.baseUrl + "user/token/refresh";
	public static String sendCodeUrl = ApiBase.baseUrl + "validate/sendCode";
	public static String teacherGetUrl = ApiBase.baseUrl + "teacher/get";
	public static String teacherSaveUrl = ApiBase.baseUrl + "teacher/save";
	public static String teacherImageUploadUrl = ApiBase.baseUrl + "teacher/auth/image/upload";
	public static String teacherImageDeleteUrl = ApiBase.baseUrl + "teacher/auth/image/delete";
	public static String teacherListsUrl = ApiBase.baseUrl + "teacher/lists";
	/**
	 * Mixes a plain user.mobile entry with whole names such as teacher and auth.
	 */
	public static String teacherFields = "user.avatar,user.mobile,teacher,teacherType,teachSubject,position,teachMethod,auth";
	public static String teacherMapListsUrl = ApiBase.baseUrl + "teacher/map/lists";
	public static String teacherCheckUrl = ApiBase.baseUrl + "teacher/check";
	/**
	 * Same path as userSaveUrl; the two are separate fields holding equal strings, so reassigning
	 * one does not change the other.
	 */
	public static String userInfoSaveUrl = ApiBase.baseUrl + "user/save";
	public static String userGetUrl = ApiBase.baseUrl + "user/get";
	public static String messageListsUrl = ApiBase.baseUrl + "message/lists";
	public static String unreadMessageCountUrl= ApiBase.baseUrl + "message/unread/count";
	public static String passwordResetUrl = ApiBase.baseUrl + "user/password/reset";
	public static String logoutUrl = ApiBase.baseUrl + "user/loginout";

	public static String favoriteQuestionListsUrl = ApiBase.baseUrl + "favorite/question/lists";
	public static String favoriteVideoListsUrl = ApiBase.baseUrl + "favorite/video/lists";
	
	public static String feedbackSaveUrl = ApiBase.baseUrl + "feedback/save";
	
	public static String askStatUrl = ApiBase.baseUrl + "ask/stat";
	public static String askSaveUrl = ApiBase.baseUrl + "ask/save/new";
	public static String askGetUrl = ApiBase.baseUrl + "ask/get";
	public static String askListsUrl = ApiBase.baseUrl + "ask/lists";
	public static String askAnswerSaveUrl = ApiBase.baseUrl + "ask/answer/save";
	public static String askAnswerAcceptUrl = ApiBase.baseUrl + "ask/answer/accept";
	public static String askAnswerListsUrl = ApiBase.baseUrl + "ask/answer/lists";
	public static String askAnswerGetUrl = ApiBase.baseUrl + "ask/answer/get";
	public static String askAnswerDeleteUrl = ApiBase.baseUrl + "ask/answer/delete";
	public static String askActiveListsUrl = ApiBase.baseUrl + "ask/active/lists";
	public static String askRushListsUrl = ApiBase.baseUrl + "ask/rush/lists";
	public static String askInviteUrl = ApiBase.baseUrl + "ask/invite";
	
	/**
	 * Entries can reach three names deep, as in userDetail.user.avatar, next to single names such
	 * as ask.
	 */
	public static String askDetailFields = "askPic,kSubject,kGrade,ask,userDetail.user.uid,userDetail.user.avatar,userDetail.user.nick,userDetail.vip,userDetail.askAnswerStat";
	public static String askAnswerFields = "answerPic,answer,answerAudio,parentUser.uid,parentUser.nick,userDetail.user.uid,userDetail.user.avatar,userDetail.user.nick,userDetail.vip,userDetail.askAnswerStat";
	public static String askReportSaveUrl = ApiBase.baseUrl + "ask/report/save";
	

	public static String ykCodeUrl = ApiBase.baseUrl + "user/yk/code";
	public static String ykLoginUrl = ApiBase.baseUrl + "user/yk/login";
	public static String exchangeRulesUrl = ApiBase.baseUrl + "mall/exchange/rules";
	public static String accountSaveUrl = ApiBase.baseUrl + "mall/account/save";
	public static String accountListsUrl = ApiBase.baseUrl + "mall/account/lists";
	/**
	 * payType.id is a dotted entry, while account is a plain name.
	 */
	public static String accountFields = "account,payType.id";
	public static String withdrawCoinUrl = ApiBase.baseUrl + "mall/withdraw/coin";
	public static String orderListsUrl = ApiBase.baseUrl + "order/lists";
	public static String orderFields = "order,status,accountDetail.payType.text";
	public static String orderHandleFields = "order,orderHandle";
	/**
	 * Same path as userGetUrl and COIN_INFO.
	 */
	public static String userDetailUrl = ApiBase.baseUrl + "user/get";
	public static String coinVipFields = "coin,vip";
	/**
	 * Not a URL or a fields list but a bare name, with no base prefix.
	 */
	public static String handleCountsKey = "handleCounts";
	/**
	 * orderListsUrl, orderListsUrlAlt and orderRecordsUrl all resolve to order/lists.
	 */
	public static String orderListsUrlAlt = ApiBase.baseUrl + "order/lists";
	public static String orderRecordsUrl = ApiBase.baseUrl + "order/lists";
	/**
	 * The list that OrderRequestParams.getOrderList sends with its order request; some entries run
	 * four names deep, such as tutorDetail.userDetail.user.avatar.
	 */
	public static String tutorOrderFields = "status,order.create_time,teacherDetail.teacherType,teacherDetail.teacher.user_name,tutorDetail.tutor,tutorDetail.teachSubject,tutorDetail.teachCourse,tutorDetail.userDetail.user.avatar,tutorDetail.userDetail.user.user_name,tutorDetail.userDetail.user.mobile";

	public static String activityLatestUrl = ApiBase.baseUrl + "activity/get/latest";
	public static String activityFields = "activity.content_url,activity.icon_url,activity.title";

	public static String userInviteUrl = ApiBase.baseUrl + "user/invite";
	public static String signWhetherUrl = ApiBase.baseUrl + "sign/whether";
	public static String signSaveUrl = ApiBase.baseUrl + "sign/save";
	
	/**
	 * Course entries from here use the courseWK path prefix, and their fields lists pair dotted
	 * courseWK entries with plain subject and k12Grade.
	 */
	public static String courseListsUrl = ApiBase.baseUrl + "courseWK/lists";	
	public static String courseFields = "courseWK.id,courseWK.title,courseWK.pic,courseWK.sell_price,courseWK.original_price,subject,k12Grade";	
	public static String myCourseListsUrl = ApiBase.baseUrl + "courseWK/mine/lists";	
	public static String myCourseFields = "courseWK.id,courseWK.title,courseWK.pic,subject,k12Grade,courseWKBuy";	
	public static String courseOrderListsUrl = ApiBase.baseUrl + "courseOrder/lists";	
	public static String courseOrderFields = "status,courseOrder,courseWKDetail.courseWK,courseWKDetail.subject,courseWKDetail.k12Grade,courseWKDetail.courseWKBuy";	
	public static String courseOrderAddUrl = ApiBase.baseUrl + "courseOrder/add";
	public static String lessonRecordListsUrl = ApiBase.baseUrl + "courseWK/lessonRecord/lists";	

	public static String knowledgeDetailFields = "knowledgeNewDetail.courseWK.title,knowledgeNewDetail.courseWK.id,knowledgeNewDetail.knowledgeNew.title,knowledgeNewDetail.video";
	public static String askAnswerStatUrl = ApiBase.baseUrl + "ask/answer/stat";
	public static String askRankUrl = ApiBase.baseUrl + "ask/myRank";
	public static String courseOrderPayUrl = ApiBase.baseUrl + "courseOrder/pay";
	public static String courseOrderWxPayUrl = ApiBase.baseUrl + "courseOrder/getWXPayInfo";

	public static String vipConfigListsUrl = ApiBase.baseUrl + "vip/config/lists";
	public static String coinOrderListsUrl = ApiBase.baseUrl + "coin/order/lists";	
	/**
	 * Combines the plain payType entry with three dotted payOrder entries.
	 */
	public static String payOrderFields = "payType,payOrder.prices,payOrder.coins,payOrder.pay_time";
	public static String coinItemListsUrl  = ApiBase.baseUrl + "coin/item/lists";	
	public static String userCourseFields  = "userCourse.create_time,videoDetail.video,videoDetail.authority,videoDetail.videoPrice";
	/**
	 * Each entry is prefixed with questionDetail, the same question names that
	 * questionDetailFields lists without a prefix.
	 */
	public static String userCourseQuestionFields  = "userCourse.create_time,questionDetail.id,questionDetail.content,questionDetail.options,questionDetail.answer,questionDetail.analyze,questionDetail.questionPrice,questionDetail.authority,questionDetail.videoDetail.video";
	
	public static String coinOrderUrl  = ApiBase.baseUrl + "coin/order";
	public static String vipOrderUrl  = ApiBase.baseUrl + "vip/order";
	
	public static String knowledgeNewListUrl = ApiBase.baseUrl + "knowledgeNew/lists";	
	public static String courseKnowledgeFields = "courseWK.title,courseWK.id,knowledgeNew.title,videoDetail.authority,videoDetail.videoPrice,videoDetail.video";
	public static String coinGetVipUrl  = ApiBase.baseUrl + "coin/getVip";
	public static String vipAlipayUrl  = ApiBase.baseUrl + "vip/alipay";
	public static String coinAlipayUrl  = ApiBase.baseUrl + "coin/alipay";
	public static String vipWxPayUrl  = ApiBase.baseUrl + "vip/getWXPayInfo";
	public static String coinWxPayUrl  = ApiBase.baseUrl + "coin/getWXPayInfo";
	public static String coinPayUrl  = ApiBase.baseUrl + "coin/pay";
	/**
	 * A path separate from messageListsUrl, which uses message/lists.
	 */
	public static String systemMessageListsUrl = ApiBase.baseUrl + "message/studyapp/lists";

	/** Sign-up (SignInActivity). */
	public static String registerUrl = ApiBase.baseUrl + "user/register";
	/** Home screen (HomeFragment): re-login with the stored credential, home status, and the
	 * same paths as knowledgeListsUrl, signSaveUrl, signWhetherUrl and userGetUrl. */
	public static String UPLOAD_DEVICE_INFO = ApiBase.baseUrl + "device/upload";
	/**
	 * home/status appears nowhere else in this class, unlike the other paths in this group.
	 */
	public static String HOME_STATUS = ApiBase.baseUrl + "home/status";
	public static String KNOWLEDGE_LIST = ApiBase.baseUrl + "knowledge/lists";
	public static String ATTENDANCE = ApiBase.baseUrl + "sign/save";
	public static String ATTENDANCE_STATUS = ApiBase.baseUrl + "sign/whether";
	public static String COIN_INFO = ApiBase.baseUrl + "user/get";
	
	
	/**
	 * Unlike the other URLs this one is absolute and does not use ApiBase.baseUrl, so changing the
	 * base leaves it alone; it ends with a slash, so whatever is appended becomes a segment under
	 * question/.
	 */
	public static final String qrcodeQuestionUrl = "http://qrcode.studyapp.example/wap/question/";
	/**
	 * Alias of qrcodeQuestionUrl; both are final and hold the same string.
	 */
	public static final String qrcodeQuestionPageUrl = qrcodeQuestionUrl;
	
	
	/********************* 字段 fields *********************/
	public static final String questionFields = "id,content,options,answer,analyze,questionPrice,authority,videoDetail,userRelated";
	/**
	 * Fields lists from here down are final and are never joined to a base URL.
	 */
	public static final String userVideoFields = "userRelated,video,videoPrice,authority,grade,subject";
	public static final String questionDynamicFields = "id,content,options,answer,analyze,dynamic,userRelated,videoDetail.video";
	public static final String paperDynamicFields = "paper,dynamic";
	public static final String dynamicUserFields = "dynamic,userRelated";
	/**
	 * Same entries as questionDetailFields, with authority and questionPrice in swapped order.
	 */
	public static final String questionAuthorityFields = "id,content,options,answer,analyze,authority,questionPrice,videoDetail.video";
	/**
	 * questionAuthorityFields without videoDetail.video.
	 */
	public static final String questionBasicFields = "id,content,options,answer,analyze,questionPrice,authority";
	/**
	 * questionAuthorityFields plus grade, subject and knowledge, added after id.
	 */
	public static final String gradeSubjectQuestionFields = "id,grade,subject,knowledge,content,options,answer,analyze,questionPrice,authority,videoDetail.video";
}
