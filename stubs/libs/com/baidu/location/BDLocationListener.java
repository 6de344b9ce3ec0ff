/*
 * Stand-in for the outside library Baidu Location SDK (com.baidu.location), written for this
 * project from its callers. Receives a position fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
