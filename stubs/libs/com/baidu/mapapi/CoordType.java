/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: the coordinate system the callers name.
 */
package com.baidu.mapapi;

public enum CoordType {
	BD09LL
}
