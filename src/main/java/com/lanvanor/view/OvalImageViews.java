/*
 * Adds no behaviour to OvalImageView and only passes the layout constructor through.
 */
package com.lanvanor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片(素材圈列表的头像),同OvalImageView.
 */
public class OvalImageViews extends OvalImageView {

	public OvalImageViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
