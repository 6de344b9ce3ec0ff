/*
 * Clips the image's drawing to a rounded rectangle the size of the view, using the radii array,
 * which subclasses can change.
 */
package com.lanvanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * 圆角图片:按圆角裁剪后绘制,圆角半径5dp.
 */
public class OvalImageView extends ImageView {

	/** 左上、右上、右下、左下四个角的半径(每角x、y两个值) */
	protected final float[] radii = new float[8];
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public OvalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every corner radius starts at 5 dp in pixels, for example 15 px at density 3.
		Arrays.fill(radii, 5 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		// The path is rebuilt on every draw from the current size; save/restore keeps the clip
		// from reaching anything drawn after this view.
		path.addRoundRect(rect, radii, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
