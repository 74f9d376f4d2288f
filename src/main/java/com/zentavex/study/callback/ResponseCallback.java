package com.zentavex.study.callback;

import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

/**
 * Listener of one request of HttpRequestUtil: onStart before sending, onErrorResponse on a
 * network failure, onResponse with the parsed reply (also after a failure, with code 500).
 */
public interface ResponseCallback<T> {
    void onStart(String url);

    void onErrorResponse(HttpException e);

    /**
     * Check data.getCode() before getData(); refreshToken compares it with
     * StatusCodes.CODE_SUCCESS.
     */
    void onResponse(ReturnData<T> data);
}
