/*
 * Runs reverse geocoding on one shared Baidu GeoCoder. Each call registers the caller's listener
 * on it and then sends the coordinate.
 */
package com.lanvanor.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class BdMapUtils {

	static GeoCoder geoCoder = GeoCoder.newInstance();

	/**
	 * Function: 逆地理编码.
	 * @param longitude
	 * @param latitude
	 * @param listener
	 */
	public static void reverseGeoParse(double longitude, double latitude, OnGetGeoCoderResultListener listener) {
		// LatLng takes latitude first, which is the reverse of this method's parameter order.
		LatLng latLng = new LatLng(latitude, longitude);
		// The coder holds one listener, so each call replaces the one set by the previous call.
		geoCoder.setOnGetGeoCodeResultListener(listener);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}
	
}
