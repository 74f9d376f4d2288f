// Stand-in for Baidu map's com.baidu.mapapi.search.geocode.GeoCoder: there is no geocoding service, so
// reverseGeoCode() delivers no result.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
    }

    public void destroy() {
        listener = null;
    }
}
