/*
 * After a user-detail reply passes DataCheckUtil.checkData, switches the session from guest to
 * logged in and passes the detail to the fragment's saveUserDetail. A failed check or a network
 * error leaves both flags unchanged.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class UserDetailLoadCallback implements ResponseCallback<UserDetail> {

    final HomeFragment fragment;

    UserDetailLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String taskType) {

    }

    @Override
    public void onErrorResponse(HttpException e) {

    }

    @Override
    public void onResponse(ReturnData<UserDetail> requestObject) {
        if (DataCheckUtil.checkData(fragment.getActivity(), requestObject)) {
            // Both flags are set before saveUserDetail runs, so any code reached from it already
            // sees the logged-in state.
            fragment.prefs.setShareValues(PrefKeys.IS_GUEST, false);
            fragment.prefs.setShareValues(PrefKeys.IS_LOGIN, true);
            fragment.saveUserDetail(requestObject.getData());
        }
    }
}
