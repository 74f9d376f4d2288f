package com.zentavex.study.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiBase;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.UserType;
import com.zentavex.study.model.Vip;
import com.zentavex.study.model.VipType;
import com.zentavex.study.umeng.MyPushIntentService;
import com.zentavex.study.widget.GainCoinDialog;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: number texts, login state, screen size, reminders, question HTML and the
 * grade/subject ids.
 *
 * Ids: a grade id is the 1-based position of its school level in R.array.grade_array (1 primary,
 * 2 junior, 3 senior; the same ids as the k-grades of asks); a subject id is the 1-based position
 * of its name in R.array.subject_all ("all" entries not counted). 0 means "all".
 */
public class CommonUtil {

    /** Grade and subject of a user who chose none. */
    private static final int DEFAULT_GRADE_ID = 2;
    /**
     * Looked up by position in subject_all, so reordering that array changes which subject is the
     * default.
     */
    private static final int DEFAULT_SUBJECT_ID = 5;
    /** Guests have user type and VIP type 9. */
    private static final int GUEST_TYPE = 9;
    /** Page of the rules of asking and accepting answers. */
    private static final String ASK_RULE_URL = ApiBase.baseUrl + "page/ask_rule";
    /**
     * Shared by setRemind and cancelRemind; cancel finds the alarm only while both use the same
     * code.
     */
    private static final int REMIND_REQUEST_CODE = 1001;
    /** PendingIntent.FLAG_IMMUTABLE (API 23; required from API 31). */
    private static final int FLAG_IMMUTABLE = 0x04000000;

    /********************* numbers *********************/

    /** Up to two decimals, trailing zeros dropped: 12.50 gives "12.5", 0 gives "0". */
    public static String StringFormatDouble(float value) {
        // Locale.US keeps the decimal separator a '.', whatever the device language.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String StringFormatDouble(String value) {
        // Null or unparsable text formats as "0".
        return StringFormatDouble(parse(value));
    }

    /** Two decimals: "0.00". */
    public static String StringFormatDouble00(String value) {
        // e.g. "3.5" gives "3.50"; null or bad text gives "0.00".
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(parse(value));
    }

    /** Whole number, decimals cut off. */
    public static String StringFormatInt(String value) {
        // The cast cuts toward zero: "9.99" gives "9", "-2.7" gives "-2"; values past the int
        // range stop at its limits.
        return String.valueOf((int) parse(value));
    }

    /**
     * Any failure, null included, gives 0, so bad input looks the same as a real zero. Float
     * precision applies: "16777217" parses as 16777216.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /********************* login *********************/

    /** True when logged in with an account; otherwise opens the login screen and returns false. */
    public static boolean checkIsLogin(Activity activity) {
        // On false the login screen is already opening; callers should stop their action.
        if (isGuest(activity)) {
            gotoLogin(activity);
            return false;
        }
        return true;
    }

    /** True for a guest or when nobody is logged in with an account. */
    public static boolean isGuest(Context context) {
        BaseApplication app = BaseApplication.getApplication();
        // Reads only the stored IS_GUEST and IS_LOGIN flags; the context argument is not used.
        return app.getShareBooleanValues(PrefKeys.IS_GUEST) || !app.getShareBooleanValues(PrefKeys.IS_LOGIN);
    }

    public static void gotoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** User detail of a visitor who has not logged in: a guest with no coins. */
    public static UserDetail createVisitor(Context context) {
        // A new object each call with every part filled in and counts as "0" strings, so callers
        // can read coin and stat fields without null checks.
        UserDetail detail = new UserDetail();
        User user = new User();
        user.setNick(context.getString(R.string.tourist));
        detail.setUser(user);
        detail.setToken(new Token());
        // Names come from resources through BaseApplication, so the application must exist before
        // this runs.
        detail.setGrade(defaultGrade());
        detail.setSubject(defaultSubject());
        Coin coin = new Coin();
        coin.setCoins("0");
        coin.setCoin_used("0");
        coin.setCoin_freeze("0");
        detail.setCoin(coin);
        Vip vip = new Vip();
        detail.setVip(vip);
        UserType userType = new UserType();
        userType.setId(GUEST_TYPE);
        detail.setUsertype(userType);
        VipType vipType = new VipType();
        vipType.setId(GUEST_TYPE);
        detail.setViptype(vipType);
        AskAnswerStat stat = new AskAnswerStat();
        stat.setAsk_num("0");
        stat.setAnswer_num("0");
        stat.setAccept_num("0");
        stat.setAccepted_num("0");
        stat.setAsk_answer_num("0");
        detail.setAskAnswerStat(stat);
        return detail;
    }

    public static Grade defaultGrade() {
        Grade grade = new Grade();
        grade.setId(DEFAULT_GRADE_ID);
        grade.setText(getGradeById(DEFAULT_GRADE_ID));
        return grade;
    }

    public static Subject defaultSubject() {
        Subject subject = new Subject();
        subject.setId(DEFAULT_SUBJECT_ID);
        subject.setText(getSubjectById(DEFAULT_SUBJECT_ID));
        return subject;
    }

    /**
     * Asks the server for a new token (reply 402) and keeps it in the app and in the stored user
     * detail. One at a time: a 402 that comes while a refresh is on its way shares it.
     */
    public static void refreshToken(final Context context) {
        if (BaseApplication.getApplication().refreshingToken) {
            return;
        }
        // Set before sending; both callbacks clear it, so a failed refresh does not block the next
        // one.
        BaseApplication.getApplication().refreshingToken = true;
        HttpRequestUtil.sendRequest(context, ApiUrls.tokenRefreshUrl, new ResponseCallback<Token>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onErrorResponse(HttpException e) {
                BaseApplication.getApplication().refreshingToken = false;
            }

            @Override
            public void onResponse(ReturnData<Token> data) {
                BaseApplication.getApplication().refreshingToken = false;
                // A failed code or missing data keeps the old token.
                if (data.getCode() == StatusCodes.CODE_SUCCESS && data.getData() != null) {
                    BaseApplication app = BaseApplication.getApplication();
                    app.setToken(data.getData());
                    // Assumes the app holds a user detail; the saved copy is updated so it matches
                    // the one in memory.
                    UserDetail detail = app.getUserDetail();
                    detail.setToken(data.getData());
                    DataStore.saveData("userdetail", detail, context);
                }
            }
        }, Token.class, new HashMap<String, String>());
    }

    /** Push registration token; "" without a push service. */
    public static String getDeviceToken(Context context) {
        return "";
    }

    /********************* screen *********************/

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** {width, height} in pixels. */
    public static int[] getDisplaySize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** True when the time (Unix seconds) has passed. */
    public static boolean isExpire(long time) {
        // Whole seconds: the milliseconds are cut off first, and the exact second itself is not
        // yet expired.
        return System.currentTimeMillis() / 1000 > time;
    }

    /********************* actions *********************/

    /** Opens the page of the rules of asking. */
    public static void gotoWebActivity(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        // No "title" or "content" extra is passed, so WebActivity shows no share button here.
        intent.putExtra("url", ASK_RULE_URL);
        intent.putExtra("ask_rule", R.string.ask_rule);
        activity.startActivity(intent);
    }

    /** Daily reminder at hour:minute with the default texts. */
    public static void addRemind(Context context, int hour, int minute) {
        setRemind(context, hour, minute, PrefKeys.remindTitle, PrefKeys.remindMessage);
    }

    /** Daily reminder with these texts at the default time. */
    public static void addRemind(Context context, String title, String message) {
        setRemind(context, PrefKeys.REMIND_HOUR, PrefKeys.REMIND_MINUTE, title, message);
    }

    public static void cancelRemind(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Null texts still cancel the scheduled alarm: PendingIntent matching ignores extras, and
        // the request code and target service are the same.
        alarmManager.cancel(remindIntent(context, null, null));
    }

    private static void setRemind(Context context, int hour, int minute, String title, String message) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to tomorrow: 08:00 set at 09:30 first fires the next day
        // at 08:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats daily from that first time; a new call replaces the earlier alarm because the
        // PendingIntent matches.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, remindIntent(context, title, message));
    }

    /** The reminder's PendingIntent: MyPushIntentService shows the texts as a notification. */
    private static PendingIntent remindIntent(Context context, String title, String message) {
        Intent intent = new Intent(context, MyPushIntentService.class);
        intent.putExtra(MyPushIntentService.EXTRA_TITLE, title);
        intent.putExtra(MyPushIntentService.EXTRA_MESSAGE, message);
        // FLAG_UPDATE_CURRENT writes the new texts into an existing matching PendingIntent instead
        // of keeping the old extras.
        return PendingIntent.getService(context, REMIND_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
    }

    /** Opens QQ to join the group of the key; false when QQ is not installed. */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // key is appended without encoding, so it must already be fit for a URL query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void showGainCoinDialog(Context context, float coins, int width, int height) {
        new GainCoinDialog(context, coins, width, height).show();
    }

    /** Short sound for coins gained: the default notification sound. */
    public static void gainCoinPlaySound(Context context) {
        try {
            // getRingtone may return null when no sound can be loaded; any failure is only logged.
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************* question HTML *********************/

    /** HTML of a question's text (no number in front), followed by its answer when asked. */
    public static String makeContentNoIndex(QuestionDetail question, boolean withAnswer) {
        // question must not be null; null content gives "" through makeContent.
        StringBuilder html = new StringBuilder(makeContent(question.getContent()));
        if (withAnswer) {
            String answer = makeAnswerContent(question, 0);
            if (answer.length() > 0) {
                // The break is added only when some answer has text, so no trailing <br/> appears.
                html.append("<br/>").append(answer);
            }
        }
        return html.toString();
    }

    /** HTML of a text: line breaks become <br/>; null gives "". */
    public static String makeContent(String content) {
        // Only "\n" is replaced, e.g. "a\nb" gives "a<br/>b"; a "\r" before it stays.
        return content == null ? "" : content.replace("\n", "<br/>");
    }

    /** HTML of the answers from index on, one per line; "" when there is none. */
    public static String makeAnswerContent(QuestionDetail question, int index) {
        String[] answers = question.getAnswer();
        StringBuilder html = new StringBuilder();
        if (answers != null) {
            // An index at or past the end gives ""; a negative index throws
            // ArrayIndexOutOfBoundsException.
            for (int i = index; i < answers.length; i++) {
                // Null or empty answers add no blank line: {"A", "", "B"} gives "A<br/>B".
                if (answers[i] == null || answers[i].length() == 0) continue;
                if (html.length() > 0) html.append("<br/>");
                html.append(makeContent(answers[i]));
            }
        }
        return html.toString();
    }

    /** The knowledge points of one tree level; null for a null list. */
    public static List<KnowledgeDetail> parseLevelKnowledge(ArrayList<KnowledgeDetail> list, int level) {
        // null stays null, unlike a list with no match, which gives an empty list.
        if (list == null) {
            return null;
        }
        List<KnowledgeDetail> result = new ArrayList<KnowledgeDetail>();
        for (KnowledgeDetail detail : list) {
            // Null entries and entries without a knowledge object are skipped.
            if (detail != null && detail.getKnowledge() != null && detail.getKnowledge().getLevel() == level) {
                result.add(detail);
            }
        }
        return result;
    }

    public static void stringArrayToList(String[] array, List<String> list) {
        // array must not be null; items are appended after the list's existing ones, in order.
        for (String s : array) {
            list.add(s);
        }
    }

    /********************* grade / subject *********************/

    /** Grade id of a school level name; 0 for "all" or an unknown name. */
    public static int getGradeByGradeName(String name) {
        return idOf(R.array.grade_array, name);
    }

    /** Subject id of a subject name; 0 for "all" or an unknown name. */
    public static int getSubjectBySubjectName(String name) {
        return idOf(R.array.subject_all, name);
    }

    /** School level name of a grade id; "all" for 0. */
    public static String getGradeById(int id) {
        return nameOf(R.array.grade_array, id);
    }

    /** Subject name of a subject id; "all" for 0. */
    public static String getSubjectById(int id) {
        return nameOf(R.array.subject_all, id);
    }

    /** Answer state name: 1 is "all", any other the first other item of answer_state. */
    public static String getStateById(int id) {
        Resources res = BaseApplication.getApplication().getResources();
        String all = res.getString(R.string.all);
        if (id != 1) {
            // Any id but 1, 0 included, gives the first non-"all" item; if answer_state holds only
            // "all", "all" is returned.
            for (String state : res.getStringArray(R.array.answer_state)) {
                if (!state.equals(all)) {
                    return state;
                }
            }
        }
        return all;
    }

    /** School level (1 primary, 2 junior, 3 senior) of a grade id; grade ids are school levels. */
    public static int getKGradeByGradeId(int gradeId) {
        // Out-of-range ids are clamped: 0 (all) gives 1, 7 gives 3.
        if (gradeId < 1) return 1;
        if (gradeId > 3) return 3;
        return gradeId;
    }

    /** Subject names of the school level at this index of the grade wheel (0 primary...). */
    public static String[] getKSubjectByKGrade(Context context, int kgradeIndex) {
        int array;
        // Negative indexes count as primary, and 2 or more as senior.
        if (kgradeIndex <= 0) {
            array = R.array.subject_cn_1;
        } else if (kgradeIndex == 1) {
            array = R.array.subject_cn_2;
        } else {
            array = R.array.subject_cn_3;
        }
        return context.getResources().getStringArray(array);
    }

    /** True when the grade wheel moved to another school level, whose subjects differ. */
    public static boolean computeLevel(int oldIndex, int newIndex) {
        return oldIndex != newIndex;
    }

    /**
     * Ids count only non-"all" items: in {all, A, B}, A is 1 and B is 2. A null or unknown name
     * gives 0.
     */
    private static int idOf(int arrayRes, String name) {
        Resources res = BaseApplication.getApplication().getResources();
        String all = res.getString(R.string.all);
        int id = 0;
        for (String item : res.getStringArray(arrayRes)) {
            if (item.equals(all)) continue;
            id++;
            if (item.equals(name)) {
                return id;
            }
        }
        return 0;
    }

    /**
     * Inverse of idOf: in {all, A, B}, id 2 gives B; 0, negative or too large ids give "all".
     */
    private static String nameOf(int arrayRes, int id) {
        Resources res = BaseApplication.getApplication().getResources();
        String all = res.getString(R.string.all);
        int i = 0;
        for (String item : res.getStringArray(arrayRes)) {
            if (item.equals(all)) continue;
            i++;
            if (i == id) {
                return item;
            }
        }
        return all;
    }
}
