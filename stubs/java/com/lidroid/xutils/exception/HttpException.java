// Stand-in for xUtils' com.lidroid.xutils.exception.HttpException (HTTP failure handed to RequestCallBack.onFailure).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
