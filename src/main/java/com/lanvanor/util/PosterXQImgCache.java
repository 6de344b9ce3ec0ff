/*
 * Holds one process-wide, mutable list of image paths; callers read and change the list that
 * getImgCache returns, so every caller sees the same contents.
 */
package com.lanvanor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报详情的图片缓存(本地图片路径), 全局一份
 */
public class PosterXQImgCache {

	private static PosterXQImgCache instance;
	private List<String> imgCache = new ArrayList<>();

	public static synchronized PosterXQImgCache getInstance() {
		if (instance == null) {
			instance = new PosterXQImgCache();
		}
		return instance;
	}

	public List<String> getImgCache() {
		return imgCache;
	}
}
