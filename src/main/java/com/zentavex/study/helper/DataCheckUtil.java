package com.zentavex.study.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.widget.NetWorkFrameLayout;

import java.util.Collection;

/**
 * Checks a reply before a screen uses it, and reads the device facts sent with requests.
 */
public class DataCheckUtil {

    /**
     * True when the reply is a success (code 200) with data. Other codes show their msg, except
     * 401 and 402, which HttpResponseHandler handles.
     */
    public static <T> boolean checkData(Context context, ReturnData<T> data) {
        // A null reply is a plain failure: no toast, nothing else changes.
        if (data == null) {
            return false;
        }
        if (data.getCode() != StatusCodes.CODE_SUCCESS) {
            // CODE_UNAUTHORIZED and CODE_TOKEN_REFRESH never toast here, and neither does any code
            // whose msg is null or empty.
            if (data.getCode() != StatusCodes.CODE_UNAUTHORIZED && data.getCode() != StatusCodes.CODE_TOKEN_REFRESH
                    && !TextUtils.isEmpty(data.getMsg())) {
                Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // A success code with null data still returns false, and shows no toast.
        return data.getData() != null;
    }

    /**
     * Like checkData(Context, ReturnData), for a list page: an empty list is false too, and on
     * the first page (cursor 0 or 1) the frame shows its no-data view.
     */
    public static <T> boolean checkData(Context context, ReturnData<T> data, NetWorkFrameLayout frame, long cursor) {
        if (!checkData(context, data)) {
            return false;
        }
        T body = data.getData();
        // Only a Collection body is tested for emptiness; any other non-null body passes.
        if (body instanceof Collection && ((Collection<?>) body).isEmpty()) {
            // Cursor 0, 1 or below counts as the first page. An empty later page shows nothing, so
            // rows already on screen stay.
            if (cursor <= 1 && frame != null) {
                frame.showNoDataView();
            }
            return false;
        }
        // Runs on every non-empty page so a no-data view left by an earlier empty load goes away.
        if (frame != null) {
            frame.dismissNoDataView();
        }
        return true;
    }

    /** versionName of the app, "" if unknown. */
    public static String getVersion(Context context) {
        try {
            // Any lookup failure, or a null versionName, ends as "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Screen size in pixels, "WIDTHxHEIGHT". */
    public static String getDisplays(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080 by 1920 pixels gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** Device id of the phone, "" when there is none or it may not be read. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service gives "". A read the system refuses throws and is caught below, so
            // it also gives "".
            String id = tm != null ? tm.getDeviceId() : null;
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMobilType() {
        return Build.MODEL;
    }

    public static String getPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }
}
