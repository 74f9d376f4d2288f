/*
 * Applies a refreshed token from the server to the cached user. The new token string and expiry
 * time are copied into the user's token, then the user is saved with DataStore under "userdetail"
 * and set in prefs along with the token. A reply without data, or a network error, changes
 * nothing.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.lidroid.xutils.exception.HttpException;

class TokenRefreshCallback implements ResponseCallback<Token> {

    final HomeFragment fragment;

    TokenRefreshCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String taskType) {

    }

    @Override
    public void onErrorResponse(HttpException e) {

    }

    @Override
    public void onResponse(ReturnData<Token> requestObject) {
        Token newToken = requestObject.getData();
        if (null != newToken) {
            // getUserDetail must return a user here; a null user would throw on the next line.
            UserDetail user = fragment.prefs.getUserDetail();
            // Updates the existing token object in place, keeping its other fields; a stored user
            // without a token takes the new one.
            Token token = user.getToken() != null ? user.getToken() : newToken;
            token.setToken(newToken.getToken());
            token.setOver_time(newToken.getOver_time());
            user.setToken(token);
            // This is the same storage key that UserDetailCallback writes, so both callbacks keep
            // one saved copy of the user.
            DataStore.saveData("userdetail", user, fragment.getActivity());
            fragment.prefs.setUserDetail(user);
            fragment.prefs.setToken(token);
        }
    }
}
