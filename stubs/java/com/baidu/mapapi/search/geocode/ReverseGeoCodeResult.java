// Stand-in for Baidu map's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (type only).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
