/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: the reverse geocoder has no address
 * data; it takes the listener and the request and answers nothing.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
	}
}
