/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: the map of a MapView takes markers,
 * location data and camera moves and draws none of them.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public void setMapType(int mapType) {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public float getMaxZoomLevel() {
		return 21f;
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
