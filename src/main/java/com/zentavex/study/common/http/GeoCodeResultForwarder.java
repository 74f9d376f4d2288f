/*
 * Adapts the map SDK's geocoder listener to a GeoCodeCallback, passing each forward or reverse
 * geocode result straight through to the callback; LocationHelper.initGeoCoder registers a new one
 * on the geocoder it creates for each lookup.
 */
package com.zentavex.study.common.http;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zentavex.study.common.http.LocationHelper.GeoCodeCallback;

class GeoCodeResultForwarder implements OnGetGeoCoderResultListener{
	final LocationHelper locationHelper;
	final GeoCodeCallback callback;
	
	GeoCodeResultForwarder(LocationHelper locationHelper,GeoCodeCallback callback){
		this.locationHelper = locationHelper;
		this.callback = callback;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		callback.onGetReverseGeoCodeResult(result);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		callback.onGetGeoCodeResult(result);
	}
	
}
