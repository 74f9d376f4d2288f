/*
 * Counts each location fix and passes the first one with a non-empty address to the helper's
 * callback, then stops the client; it stops the client anyway on the tenth fix.
 */
package com.zentavex.study.common.http;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tools.util.LogUtil;

class LocationReceiver implements BDLocationListener {
	final LocationHelper owner;

	LocationReceiver(LocationHelper locationHelper) {
		owner = locationHelper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only initLocation resets this to 0, so the ten fixes count from the latest start.
		owner.locateCount++;
		LogUtil.d("定位中");
		if (location.getAddrStr() != null && !location.getAddrStr().equals("")) {
			if (owner.locationCallback != null) {
				owner.locationCallback.onReceiveLocation(location);
			}
			owner.locationClient.stop();
			LogUtil.d("定位结束");
		}
		// after 10 attempts (20s at a 2s scan span) stop the client
		if (owner.locateCount == 10) {
			owner.locationClient.stop();
			LogUtil.d("20秒后定位超时");
		}
	}

}
