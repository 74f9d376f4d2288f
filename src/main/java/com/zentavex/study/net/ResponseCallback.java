package com.zentavex.study.net;

/**
 * The same listener as com.zentavex.study.callback.ResponseCallback, under this package.
 */
public interface ResponseCallback<T> extends com.zentavex.study.callback.ResponseCallback<T> {
}
