/*
 * Sizes itself from the drawable's aspect ratio: the width comes from the parent's spec and the
 * height is derived from it.
 */
package com.lanvanor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度占满,高度按图片的宽高比算出的图片.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// With no drawable, or one whose intrinsic size is not positive, normal ImageView
		// measuring is used.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// The spec's size is used whatever its mode.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Rounded up: a 400x300 image with a 1080 px width gets a height of 1080 * 300 / 400 =
			// 810.
			int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
