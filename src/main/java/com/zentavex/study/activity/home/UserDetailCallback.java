/*
 * Stores a freshly fetched user detail. It saves the detail under "userdetail" with DataStore,
 * sets it in prefs and calls the fragment's updateAskAnswerStats. When the detail carries a token,
 * that token becomes the current one. Empty replies and errors are ignored.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class UserDetailCallback implements ResponseCallback<UserDetail> {

    final HomeFragment fragment;

    UserDetailCallback(HomeFragment fragment) {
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
        UserDetail userdetail = requestObject.getData();
        if (null != userdetail) {
            DataStore.saveData("userdetail", userdetail, fragment.getActivity());
            fragment.prefs.setUserDetail(userdetail);
            fragment.updateAskAnswerStats();
            Token token = userdetail.getToken();
            // A detail without a token keeps the previously stored token in prefs rather than
            // clearing it.
            if (null != token) {
                fragment.prefs.setToken(token);
            }
        }
    }
}
