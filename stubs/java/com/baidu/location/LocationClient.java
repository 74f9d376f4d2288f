// Stand-in for Baidu location's com.baidu.location.LocationClient: there is no location service, so start()
// delivers nothing to the registered listeners (callers keep their "no location" state).
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private LocationClientOption option;
    private BDLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
