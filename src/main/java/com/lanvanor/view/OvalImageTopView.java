/*
 * Reuses OvalImageView's clipping and zeroes the radius values of the two bottom corners after the
 * parent has filled them.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上面两个角是圆角的图片(卡片顶部的图片).
 */
public class OvalImageTopView extends OvalImageView {

	public OvalImageTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 右下、左下不要圆角
		for (int i = 4; i < 8; i++) {
			radii[i] = 0;
		}
	}
}
