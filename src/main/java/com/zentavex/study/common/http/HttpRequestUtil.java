/*
 * Sends every app API call as a form POST and routes the reply back through a ResponseCallback.
 * The shorter overloads funnel into the longest one. It signals start, adds the saved login token,
 * copies text and file entries into body parameters and attaches device headers. It then hands the
 * asynchronous reply to HttpResponseHandler, which parses it into ReturnData using the given type.
 */
package com.zentavex.study.common.http;

import android.content.Context;

import com.zentavex.study.BaseApplication;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tools.util.LogUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class HttpRequestUtil {
	
	public static <T> String sendRequest(
			Context context, 
			String url, 
			final ResponseCallback<T> listener,
			final Type type,
			Map<String, String> params){
		return sendRequest(context, url, listener, type, params, null);
	}
	
	/**
	 * Passes false for the cache flag; the overload above also passes null files, so no file parts
	 * are added.
	 */
	public static <T> String sendRequest(
			Context context, 
			String url, 
			final ResponseCallback<T> listener,
			final Type type,
			Map<String, String> params,
			Map<String, File> files){
		return sendRequest(context, url, listener, type, params, files, false);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> String sendRequest(
			Context context, 
			String url, 
			final ResponseCallback<T> listener,
			final Type type,
			Map<String, String> params,
			Map<String, File> files,
			boolean shouldCache){
		// onStart runs before any request work, while the reply reaches the listener later through
		// the handler.
		listener.onStart(url);
		// Writes into the caller's map, so the token stays in it afterwards and replaces any value
		// already under that key.
		params.put(PrefKeys.TOKEN, BaseApplication
				.getApplication().getToken().getToken()); 
		LogUtil.d("----params url="+url + "  params="+params);
		RequestParams httpParams = new RequestParams();
		if(params !=null){
			for(Map.Entry<String,String> entry:params.entrySet()){
				// null values are sent as a single space
				httpParams.addBodyParameter(entry.getKey(), entry.getValue()!=null?entry.getValue():" ");
			}
		}
		if(files!=null){
			for(Map.Entry<String,File> entry:files.entrySet()){
				httpParams.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		addCommonHeaders(httpParams, context);
		new HttpUtils().send(
				HttpRequest.HttpMethod.POST, 
				url,
				httpParams,
				new HttpResponseHandler(type,url,context,listener));
		// Returns the url unchanged, so the caller can match it against the url that onStart
		// received.
		return url;
	}
	
	private static void addCommonHeaders(RequestParams params, Context context){
		params.addHeader("sourcedevice", "android");
		params.addHeader("softversion", DataCheckUtil.getVersion(context));
		params.addHeader("resolution", DataCheckUtil.getDisplays(context));
		params.addHeader("imei", DataCheckUtil.getIMEI(context));
		params.addHeader("systemversion", DataCheckUtil.getSysVersion());
		params.addHeader("device", DataCheckUtil.getMobilType());
		params.addHeader("apptype", DataCheckUtil.getPackage(context));
		params.addHeader("displaywidth", CommonUtil.getDisplayWidth(context)+"");
		params.addHeader("displayheight", CommonUtil.getDisplayHeight(context)+"");
	}
}
