package com.lanvanor.simcpux;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具方法
 */
public class Util {

	/**
	 * 把图片压成 JPEG 字节, 用作分享消息的缩略图 (thumbData).
	 * @param bmp 图片
	 * @param needRecycle 压完后是否回收图片
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
