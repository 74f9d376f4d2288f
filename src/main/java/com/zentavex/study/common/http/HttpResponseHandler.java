package com.zentavex.study.common.http;

import android.content.Context;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.ReturnDataParser;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.widget.TokenConsumeDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tools.util.LogUtil;

import java.lang.reflect.Type;

/**
 * Turns the string response into ReturnData and always ends with listener.onResponse, on success
 * and on failure alike.
 */
final class HttpResponseHandler extends RequestCallBack<String>  {
	final Type type;
	final String url;
	final Context context;
	final ResponseCallback listener;

	HttpResponseHandler(Type type, String url, Context context, ResponseCallback listener) {
		this.type = type;
		this.url = url;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		// request success
		ReturnData data;
		if (type == null) {
			data = ReturnDataParser.parseJson(t.result);
		} else {
			data = ReturnDataParser.parseJson(t.result, type);
		}
		LogUtil.d("----onResponse url="+url);
		LogUtil.d("----onResponse ="+t.result);
		// A 401 response shows one shared token dialog and a 402 response refreshes the token; in
		// both cases the data is still passed on to the listener.
		if (data.code == StatusCodes.CODE_UNAUTHORIZED || data.code == StatusCodes.CODE_TOKEN_REFRESH) {
			/** consume a token */
			if (data.code == StatusCodes.CODE_UNAUTHORIZED) {
				// The dialog is kept on the application object so that several concurrent 401
				// responses reuse one dialog and do not stack dialogs; once it is closed, the next
				// 401 builds it anew on the screen that asked, not on an earlier, maybe closed one.
				BaseApplication application = (BaseApplication) context.getApplicationContext();
				if (application.tokenDialog == null || !application.tokenDialog.isShowing()) {
					application.tokenDialog = new TokenConsumeDialog(context);
				}
				if (!application.tokenDialog.isShowing()) {
					application.tokenDialog.show();
				}
			} else {
				/** refresh the token */
				if (data.code == StatusCodes.CODE_TOKEN_REFRESH) {
					CommonUtil.refreshToken(context);
				}
			}
		}
		listener.onResponse(data);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The error goes first to onErrorResponse, then a code-500 ReturnData with the network
		// error text goes to onResponse, so listeners receive both calls.
		listener.onErrorResponse(error);
		ReturnData data = new ReturnData<String>();
		data.setCode(500);
		data.setMsg(context.getResources().getString(R.string.net_error));
		listener.onResponse(data);
	}
}
