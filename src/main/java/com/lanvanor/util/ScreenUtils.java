/*
 * Converts dp to pixels and reads screen and navigation-bar sizes from the context's display
 * metrics; the paired methods are plain aliases.
 */
package com.lanvanor.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算, 结果都是像素
 */
public class ScreenUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5, which becomes 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenWidthPX(Context context) {
		return getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 底部导航栏高度, 没有时为0
	 */
	public static int getDaoHangHeight(Context context) {
		Resources res = context.getResources();
		// If the resource is missing, the id is 0 and the height returned is 0.
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
