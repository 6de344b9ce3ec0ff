/*
 * Decodes a local image twice: bounds first, then pixels at a power-of-two sample.
 */
package com.lanvanor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmapUtil {

	/**
	 * 按采样率解码本地图片, 宽高缩到不小于size像素的最小尺寸, 用于缩略图
	 */
	public static Bitmap toCompressedBitmap(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while both halved sides stay at least size; for example, 4000x3000 with size 500
		// stops at 4, giving 1000x750.
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
