/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: a position handed to the map calls,
 * which keep none.
 */
package com.baidu.mapapi.model;

public class LatLng {

	public LatLng(double latitude, double longitude) {
	}
}
