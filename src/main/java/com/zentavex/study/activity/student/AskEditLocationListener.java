/*
 * Forwards each location fix from the location helper straight to the ask-edit activity's
 * onLocationReceived, with no filtering or state of its own.
 */
package com.zentavex.study.activity.student;

import com.baidu.location.BDLocation;
import com.zentavex.study.common.http.LocationHelper;

class AskEditLocationListener implements LocationHelper.LocationCallback {
    final AskEditActivity activity;

    AskEditLocationListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.onLocationReceived(location);
    }
}
