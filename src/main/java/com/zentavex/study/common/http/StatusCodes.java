/*
 * Numeric codes that HttpResponseHandler compares with the code in parsed ReturnData.
 */
package com.zentavex.study.common.http;

public class StatusCodes {

	public static final int CODE_SUCCESS = 200;

	public static final int CODE_BAD_REQUEST = 400;

	public static final int CODE_UNAUTHORIZED = 401;

	public final static int CODE_TOKEN_REFRESH = 402;
}
