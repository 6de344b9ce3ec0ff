/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: something to lay on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
