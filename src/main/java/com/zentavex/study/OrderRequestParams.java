/*
 * Builds request parameter maps for order calls: saveOrder pairs a trade number with a coupon id,
 * and getOrderList asks for one page of the stored user's orders.
 */
package com.zentavex.study;

import java.util.HashMap;
import java.util.Map;

public class OrderRequestParams {
	

	public static Map<String, String> saveOrder(String outTradeNo, String userCouponId) {
		
		Map<String,String> params = new HashMap<String, String>();
		params.put(ParamKeys.outTradeNo, outTradeNo);
		params.put(ParamKeys.userCouponId, userCouponId);		
		return params;
		
	}
	public static Map<String, String> getOrderList(BaseApplication app, int page) {
		
		Map<String,String> params = new HashMap<String, String>();
		// The stored int uid becomes a string by concatenation; the status filter is a fixed comma
		// list, and pages are always ten orders.
		params.put(ParamKeys.uid, app.getShareIntValues(PrefKeys.uid) + "");
		params.put(ParamKeys.status , "3,4,6");		
		params.put(ParamKeys.fields, ApiUrls.tutorOrderFields);		
		params.put(ParamKeys.page, page + "");
		params.put(ParamKeys.size, "10");
		
		return params;
	}
}
