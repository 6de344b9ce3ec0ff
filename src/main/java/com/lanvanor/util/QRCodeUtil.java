/*
 * Renders a string as a black-and-white QR bitmap with ZXing and can stamp a logo in the centre.
 */
package com.lanvanor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

	/**
	 * 生成二维码, 中间画上logo(logo占二维码宽高的1/5); 纠错等级H, logo遮住的部分仍可识别
	 *
	 * @param content   二维码内容
	 * @param widthPix  宽(像素)
	 * @param heightPix 高(像素)
	 * @param logoBm    中间的logo, 可为null
	 * @param name      图片名称, 不使用
	 * @return 二维码图片, 失败时为null
	 */
	public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String name) {
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// Quiet zone of one module around the symbol.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// The returned matrix is at least widthPix by heightPix, so the loop below can read it
			// pixel by pixel.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
		} catch (WriterException e) {
			// An encoding failure, such as content too long for level H, returns null instead of
			// throwing.
			return null;
		}
		// Row-major ARGB array: pixel (x, y) sits at y * widthPix + x, so (3, 2) in a 400-wide
		// image is index 803.
		int[] pixels = new int[widthPix * heightPix];
		for (int y = 0; y < heightPix; y++) {
			for (int x = 0; x < widthPix; x++) {
				pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
		if (logoBm != null) {
			// The logo box is one fifth of each side and centred: for 500x500 it is 100x100 from
			// (200, 200) to (300, 300), and the logo is scaled into it.
			int w = widthPix / 5;
			int h = heightPix / 5;
			int left = (widthPix - w) / 2;
			int top = (heightPix - h) / 2;
			new Canvas(bitmap).drawBitmap(logoBm, null, new Rect(left, top, left + w, top + h), null);
		}
		return bitmap;
	}
}
