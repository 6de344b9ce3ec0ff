/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers: a RecyclerView divider that draws the given drawable, dividerHeight
 * pixels thick, below each item of a vertical list (the one caller's; orientation is accepted).
 */
package com.luck.picture.lib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	private final int dividerHeight;
	private final Drawable divider;

	public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerDrawable) {
		this.dividerHeight = dividerHeight;
		this.divider = ContextCompat.getDrawable(context, dividerDrawable);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, dividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight);
			divider.draw(c);
		}
	}
}
