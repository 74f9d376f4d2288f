package com.zentavex.study.model;

import com.baidu.location.BDLocation;
import com.zentavex.study.ParamKeys;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Where an ask is made. Starts empty for the current user and is replaced on a location fix.
 */
public class MyLocation implements Serializable {
    /**
     * Empty rather than null, so a location built from a user sends empty province and city.
     */
    private String province = "";
    private String city = "";

    /**
     * The user is ignored; this stays empty until a fix replaces the object.
     */
    public MyLocation(User user) {
    }

    public MyLocation(BDLocation location) {
        province = location.getProvince();
        city = location.getCity();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Adds the location to the ask request. */
    public void addToHashMap(HashMap<String, String> params) {
        params.put(ParamKeys.PROVINCE, province);
        params.put(ParamKeys.CITY, city);
    }
}
