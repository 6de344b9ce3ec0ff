/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: a marker image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
