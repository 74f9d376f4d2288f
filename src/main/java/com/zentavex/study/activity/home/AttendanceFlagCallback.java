/*
 * Handles the server's reply about today's attendance. On a success code it parses the data string
 * as JSON and, when "flag" is 1, records the user as signed in, then always refreshes the
 * fragment's attendance notice. Start and error callbacks do nothing.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.JSONObject;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class AttendanceFlagCallback implements ResponseCallback<String> {

    final HomeFragment fragment;

    AttendanceFlagCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String taskType) {

    }

    @Override
    public void onErrorResponse(HttpException e) {

    }

    @Override
    public void onResponse(ReturnData<String> requestObject) {
        if (requestObject.getCode() == StatusCodes.CODE_SUCCESS) {
            JSONObject data = JSONObject.parseObject(requestObject.getData());
            // Fastjson's getIntValue gives 0 for a missing key, so an absent flag, like any value
            // other than 1, leaves SIGNED_IN as it was and never clears it.
            int flag = data.getIntValue("flag");
            if (flag == 1) {
                fragment.prefs.setShareValues(PrefKeys.SIGNED_IN, true);
            }
            fragment.showAttendanceNotice();
        }
    }
}
