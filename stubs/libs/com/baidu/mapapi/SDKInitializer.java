/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: initializing it does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}

	public static void setCoordType(CoordType coordType) {
	}
}
