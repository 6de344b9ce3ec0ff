/*
 * Stand-in for the outside library Baidu Map SDK (com.baidu.mapapi), written for this project from
 * its callers. Maps are a renderer that is not rebuilt here: a camera move.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
