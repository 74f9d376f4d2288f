// Stand-in for Baidu map's com.baidu.mapapi.search.geocode.GeoCodeResult (type only).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
