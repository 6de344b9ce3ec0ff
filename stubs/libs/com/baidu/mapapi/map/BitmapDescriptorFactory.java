/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: makes marker images.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
