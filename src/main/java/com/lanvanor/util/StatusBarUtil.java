/*
 * Static helpers that change an activity's window so content draws under a transparent status bar,
 * pick light or dark status-bar icons, and set whether the root view is padded for system bars.
 */
package com.lanvanor.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 透明, 字体颜色, 根布局是否为状态栏留出位置
 */
public class StatusBarUtil {

	/**
	 * 根布局是否填充系统状态栏; 在setContentView之前调用时还没有根布局, 保持默认(不留位置)
	 */
	public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the layout given to setContentView.
		if (content != null && content.getChildCount() > 0) {
			content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
		}
	}

	/**
	 * 状态栏透明, 内容延伸到状态栏下面
	 */
	public static void setTranslucentStatus(Activity activity) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On 5.0 and later the translucent flag is cleared and the bar colour is set to
			// transparent instead; setStatusBarColor takes effect only with
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decor = window.getDecorView();
			// Existing flags are kept; LAYOUT_FULLSCREEN lays content out under the bar, and
			// LAYOUT_STABLE keeps the insets steady.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On 4.4 only the translucent flag is available; earlier versions are left unchanged.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 状态栏字体颜色: dark为true时深色字体(6.0以上才能设置)
	 */
	public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		if (dark) {
			// The light-bar flag gives dark icons, so dark=true sets it and false clears it; other
			// flags stay as they were.
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(flags);
	}
}
