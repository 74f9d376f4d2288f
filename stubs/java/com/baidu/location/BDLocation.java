// Stand-in for Baidu location's com.baidu.location.BDLocation: an empty fix (every getter returns "").
package com.baidu.location;

public class BDLocation {

    public String getAddrStr() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
