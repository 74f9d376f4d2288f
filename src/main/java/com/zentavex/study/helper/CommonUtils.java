/*
 * Static helpers used across the app: modal alert dialogs and toasts, input and string checks,
 * Base64 decoding and URL encoding, bitmap scaling and recycling, and formatting of timestamps
 * given in seconds into date, weekday and relative-day strings. scheduleCoinsPayVip posts a
 * payment request through HttpRequestUtil and hands its progress and outcome to a
 * DialogRequestCallback. getDateByDisparity combines the year, month and day formatters to choose
 * a label. The only shared state is the weekday-name map, which getWeekByTime fills on first use.
 */
package com.zentavex.study.helper;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.ExamQuestion;
import com.tools.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**工具类
 */
public class CommonUtils {

    /**
     * Sends the given address to a remote service in a blocking GET and returns the body text only
     * on HTTP 200 with a non-null entity; any other status, a missing entity or any exception
     * yields null. The finally block shuts the client's connection manager down on every path, so
     * each call releases its connections.
     */
    public static String getLowUrl(String mp3Url){
        String requestUrl = "http://oeeee.cc/api.ashx?url="+mp3Url;
        DefaultHttpClient client = new DefaultHttpClient();
        String result = null;
        try {
            HttpResponse response = client.execute(new HttpGet(requestUrl));
            if(response.getStatusLine().getStatusCode()==200){
                HttpEntity entity = response.getEntity();
                if(entity!=null){
                    result = EntityUtils.toString(entity);
                }
            }
        }catch (Exception e){
        }finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Shows a modal alert with a no-data message; the OK button has a null listener, so pressing
     * it only dismisses the dialog.
     */
    public static void showNoDataDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("暂无数据");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * Same dialog shape as showNoDataDialog, but the message says no questions exist for this
     * knowledge point.
     */
    public static void showNoSearchDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("此知识点的题目不存在");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    public static void showText(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * In this overload, msg is a string resource id that Toast resolves, not the text itself.
     */
    public static void showText(Context context, int  msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null field, or one holding only whitespace, counts as empty, e.g. "  " returns true.
     */
    public static boolean isEmptyEt(EditText et){
        return et == null || "".equals(et.getText().toString().trim());
    }

    public static boolean isNullArr(String[] arr){
        return arr==null || arr.length==0;
    }

    /**
     * Shallow copy: the new HashMap holds the same value objects, so a change made inside a shared
     * value shows in both maps, while adding or removing keys does not. A null params throws
     * NullPointerException.
     */
    public static Map<String,Object> cloneMap(Map<String,Object> params){
        Map<String,Object> map = new HashMap<>();
        for(Map.Entry<String,Object> item:params.entrySet()){
            map.put(item.getKey(), item.getValue());
        }
        return map;
    }

    /**
     * PackageManager reports a missing package by throwing NameNotFoundException, which this
     * method turns into false.
     */
    public static boolean containsApp(Context context,String packName){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Filled lazily by getWeekByTime and keyed by Calendar.DAY_OF_WEEK values, from 1 (Sunday) to
     * 7 (Saturday).
     */
    private static HashMap<Integer,String> weekNames;

    /**
     * Sends type, offset and payToken as string parameters to the coin payment URL.
     * DialogRequestCallback shows the dialog when the request starts and dismisses it on any
     * outcome. It sends message 100 to handler on a success code and 101 otherwise, so the caller
     * reacts in its Handler rather than through a return value.
     */
    public static void scheduleCoinsPayVip(final Context context,final Handler handler,final Dialog dialog,int type,int offset,String payToken){
        Map<String,String> params = new HashMap<>();
        params.put(ParamKeys.TYPE,""+type);
        params.put(ParamKeys.OFFSET,""+offset);
        params.put(ParamKeys.PAY_TOKEN,payToken);
        HttpRequestUtil.sendRequest(context, ApiUrls.coinPayUrl, new DialogRequestCallback(dialog,handler), new StringTypeToken().getType(),params);
    }


    /**
     * Base64-decodes str and reads the bytes as GBK text; only an unsupported charset makes it
     * return str unchanged.
     */
    public static String decodeStringGBK(String str){
        String result = null;
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        try {
            result = new String(data, "gbk");
        } catch (UnsupportedEncodingException e) {
        }
        return result!=null ? result : str;
    }

    /**
     * Same as decodeStringGBK, but reads the decoded bytes as UTF-8.
     */
    public static String decodeStringUTF8(String str){
        String result = null;
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        try {
            result = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result!=null ? result : str;
    }

    /**
     * Form-encodes str as UTF-8, so a space becomes "+" and "/" becomes "%2F"; if the charset is
     * unsupported, str is returned as it is.
     */
    public static String encodeString(String str){
        String result = null;
        try {
            result = URLEncoder.encode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result!=null ? result : str;
    }

    public static String encodeUri(String str){
        String result = null;
        try {
            result = URLEncoder.encode(str,"utf-8");
            result = result.replace("%2F","/");
            result = result.replace("%3A",":");
        } catch (UnsupportedEncodingException e) {
        }
        return result!=null ? result : str;
    }

    /**
     * Turns a count of seconds into "00:mm:ss". The hour field is always "00", and whole hours
     * drop out through the %60, e.g. "3725" gives 62 % 60 = 2 minutes and 5 seconds, so
     * "00:02:05". A non-numeric string throws NumberFormatException.
     */
    public static String parseTime(String time){
        int curTime = Integer.parseInt(time);
        int min = curTime/60%60;
        int second = curTime%60;
        return "00:"+(min<10?"0"+min:""+min)+":"+(second<10?"0"+second:""+second);
    }

    /**
     * Keeps the aspect ratio at the given width, e.g. 200x100 scaled to width 50 gives 50x25. The
     * input bitmap is recycled unless it comes back as it is, so callers must use only the result.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap,int width){
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        int newWidth = width;
        // Dividing as float before multiplying keeps the ratio, e.g. 300x200 scaled to width 90
        // gives 200/300*90 = 60; integer division would give 0.
        int newHeight = Math.round((float)oldHeight/oldWidth*newWidth);

        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        // createScaledBitmap can return the same object when the size does not change, and
        // recycling it then would leave the caller with an unusable bitmap.
        if (scaleBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaleBitmap;
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are first set to
     * its minimum size; resId 0 clears all four compound drawables.
     */
    public static void setTextDrawableLeft(Context mContext,int resId,TextView tv){
        Drawable drawable = null;
        if(resId!=0) {
            drawable = mContext.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }else{
            tv.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Unlike isEmptyEt, this does not trim whitespace, so " " does not count as empty here.
     */
    public static boolean isNull(String str){
        return str == null || "".equals(str);
    }

    public static ExamQuestion getNewExamQuestion(){
        ExamQuestion question = new ExamQuestion();
        question.setId(-1);
        return question;
    }

    /**
     * Accepts null; after recycle the bitmap must not be drawn or read again.
     */
    public static void recyleBitmap(Bitmap bitmap){
        if(bitmap!=null){
            bitmap.recycle();
        }
    }

    /**
     * dt is in seconds. Both dates are split into year, two-digit month and day strings. The same
     * day gives 今天 (today), and a day difference of 1 or 2 within the same month gives 昨天 or 前天,
     * e.g. now the 15th and dt the 14th gives 1, so 昨天. Other days in the current year give MM-dd,
     * and other years give yyyy-MM-dd. The day difference is checked only within the same month,
     * so the 1st against the previous month's last day falls through to MM-dd.
     */
    public static String getDateByDisparity(long dt) {
        // The current time is converted to seconds so it matches dt's unit for the shared
        // formatters.
        long current=System.currentTimeMillis()/1000;
        String curYear=getYearDate(current);
        String curMonth=getTwoDigitMonthDate(current);
        String curDay=getDayDate(current);

        String year=getYearDate(dt);
        String month=getTwoDigitMonthDate(dt);
        String day=getDayDate(dt);
        LogUtil.d("curYear="+curYear+"curMonth= "+curMonth+"curDay"+curDay+"year="+year+"month="+month+"day="+day);

        if(curYear.equals(year)){
            if(curMonth.equals(month)) {
                if (curDay.equals(day)) {
                    return "今天";
                } else  if (Integer.parseInt(curDay)-Integer.parseInt(day)==1){
                    return "昨天";
                }else if (Integer.parseInt(curDay)-Integer.parseInt(day)==2){
                    return "前天";
                }else {
                    return getMDDate(dt);
                }
            }else {
                return getMDDate(dt);
            }
        }else {
            return getYMDSDateLine(dt);
        }
    }

    /***
     * 获得指定时间的年
     *
     * @param time
     *            秒
     */
    public static String getYearDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy");
        // time is in seconds and is multiplied by 1000 for Date; every formatter here uses the
        // device's default time zone and builds a new SimpleDateFormat on each call.
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /***
     * 获得指定时间的月（两位）
     *
     * @param time
     *            秒
     */
    public static String getTwoDigitMonthDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("MM");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /**
     * The "dd" pattern pads to two digits, e.g. the 5th gives "05", which Integer.parseInt in
     * getDateByDisparity still reads as 5.
     */
    public static String getDayDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("dd");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /***
     * 获得指定时间的月
     *
     * @param time
     *            秒
     */
    public static String getMonthDate(long time) {
        // "M" gives no leading zero, e.g. "3", unlike the "03" from getTwoDigitMonthDate.
        DateFormat dateFormat = new SimpleDateFormat("M");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /***
     * 获得指定时间的月日
     *
     * @param time
     *            秒
     */
    public static String getMDDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }
    /***
     * 获得指定时间的月日 时 分
     *
     * @param time
     *            秒
     */
    public static String getMDHSDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /***
     * 获得指定时间的年月日
     *
     * @param time
     *            秒
     */
    public static String getYMDSDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /**
     * 获得指定时间的年月日
     */
    public static String getYMDSDatePoint(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /**
     * 获得指定时间的年月日
     */
    public static String getYMDSDateLine(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /**
     * 获得指定时间的年月日 时 分
     */
    public static String getYMDSDHSateLine(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    public static String getMDSDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        String sDate = dateFormat.format(new Date(time * 1000));
        return sDate;
    }

    /**
     * 将秒数换算为天数，超过30天时换算为月数
     */
    public static String getMonthDayDate(long time) {
        // Whole days come from integer division by 86400 seconds after narrowing to int. Above 30
        // days, a month counts as 30 days, e.g. 40 days gives "1个月", while exactly 30 gives "30天".
        int sTime=(int)time;
        sTime=sTime/(3600*24);
        if(sTime>30){
            return sTime/30+"个月";
        }else {
            return sTime+"天";
        }
    }

    public static String getWeekByTime(long time){
        // Built on the first call only; later calls reuse the same map.
        if(weekNames == null){
            weekNames = new HashMap<>();
            weekNames.put(1,"星期日");
            weekNames.put(2,"星期一");
            weekNames.put(3,"星期二");
            weekNames.put(4,"星期三");
            weekNames.put(5,"星期四");
            weekNames.put(6,"星期五");
            weekNames.put(7,"星期六");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time*1000);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the map keys.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return weekNames.get(dayOfWeek);

    }

    /**
     * Takes the single front task from getRunningTasks and reports whether its top activity
     * belongs to the package that DataCheckUtil.getAppPackage gives for this context; an empty
     * task list gives false.
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            String currentPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
            return DataCheckUtil.getAppPackage(context).equals(currentPackageName);
        } else {
            return false;
        }
    }

    public static boolean availMemoryHave(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives kilobytes, and the threshold below is
        // 1024 KB.
        long availMemory = mi.availMem/1024;
        if(availMemory>=1024){   //at least 1M available
            return true;
        }
        return false;
    }

}
