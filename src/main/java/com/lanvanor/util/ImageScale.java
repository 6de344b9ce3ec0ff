/*
 * Shrinks images before upload. decodeSampledBitmapFromResource reads the bounds and decodes at a
 * power-of-two sample, and saveMyBitmap writes a bitmap as JPEG under
 * GlobalParams.PHOTO_SAVE_PATH.
 */
package com.lanvanor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvanor.mall.GlobalParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按比例缩小后存成 JPEG
 */
public class ImageScale {
	private static final int MAX_SIDE = 1280; // 缩小后的最长边上限（像素）
	private static final int QUALITY = 80; // JPEG 质量

	/**
	 * 按 2 的倍数缩小读入，直到长宽都不超过 MAX_SIDE
	 */
	public static Bitmap decodeSampledBitmapFromResource(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// For example, 4000x3000 needs 4: at 2 the width of 2000 is still over 1280, and at 4 the
		// result is 1000x750; a side exactly 1280 stops the loop.
		while (options.outWidth / inSampleSize > MAX_SIDE || options.outHeight / inSampleSize > MAX_SIDE) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把图片以 JPEG 存到本地图片目录下的 name 文件，返回该文件
	 */
	public static File saveMyBitmap(String name, Bitmap bitmap) {
		File dir = new File(GlobalParams.PHOTO_SAVE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		// The stream is closed even if compress fails; an IOException is only logged and the File
		// is returned anyway, replacing any file of the same name.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
