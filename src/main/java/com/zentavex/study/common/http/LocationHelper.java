package com.zentavex.study.common.http;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tools.util.LogUtil;

/**
 * Wraps one location client and one geocoder; initLocation stops the earlier client and starts
 * locateCount again, so each run counts toward the timeout in LocationReceiver.
 */
public class LocationHelper {
	private Context context;
	private LocationClientOption locationOption;
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	LocationClient locationClient;
	private GeoCoder geoCoder = null;
	int locateCount;
	LocationCallback locationCallback;
	private BDLocationListener locationReceiver = new LocationReceiver(this);

	public interface LocationCallback {
		void onReceiveLocation(BDLocation location);
	}

	public LocationHelper(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * init the locationOption
	 * @param callback
	 */
	public void initLocation(LocationCallback callback) {
		// A null callback keeps any callback set earlier rather than clearing it.
		if (callback != null) {
			locationCallback = callback;
		}
		stopLocation();
		locateCount = 0;
		// init the location param
		locationOption = new LocationClientOption();
		// init the location client
		locationClient = new LocationClient(context);
		// set the locationMode
		locationOption.setLocationMode(locationMode);
		// set the coordinate type
		locationOption.setCoorType("gcj02");

		// The 2000 ms scan span sets how often fixes arrive, and the 10-fix limit in
		// LocationReceiver is tied to it (10 × 2 s = 20 s).
		locationOption.setScanSpan(2000);
		// is need the address
		locationOption.setIsNeedAddress(true);
		// register the location listener
		locationClient.setLocOption(locationOption);
		// The listener must be registered before start() so that no early fix is missed.
		locationClient.registerLocationListener(locationReceiver);
		// start the location client
		locationClient.start();
		LogUtil.d("开始定位");
	}
	
	public void stopLocation(){
		if (locationClient != null) {
			locationClient.stop();
		}
	}
	
	/**
	 * reverse GeoCode
	 * @param callback - must not null
	 * 
	 */
	public void initGeoCoder(GeoCodeCallback callback,double longitude,double latitude) {
		stopGeoCoder();
		// get the reverse GeoCode instance 
		geoCoder = GeoCoder.newInstance();
		// The callback is called without a null check, so passing null fails when a result
		// arrives.
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultForwarder(this, callback));
		
		// init the GeoCode param
		LatLng latLng = new LatLng(latitude,longitude);
		
		// set the GeoCode option
		ReverseGeoCodeOption geoCodeOption = new ReverseGeoCodeOption();
		geoCodeOption.location(latLng);
		// do reverse GeoCode
		geoCoder.reverseGeoCode(geoCodeOption);
		
	}
	
	public void stopGeoCoder(){
		if (geoCoder != null) {
			geoCoder.destroy();
		}
	}
	
	public interface GeoCodeCallback{
		void onGetGeoCodeResult(GeoCodeResult result);
		void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
	}

}
