/*
 * Stand-in for the outside library Baidu Location SDK (com.baidu.location), written for this
 * project from its callers. A position fix; the stand-in has no
 * address lookup, so getAddrStr() is null.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return null;
	}
}
