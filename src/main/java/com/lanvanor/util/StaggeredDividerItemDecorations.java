/*
 * Computes item offsets for a staggered grid so every column gets the same total horizontal inset.
 */
package com.lanvanor.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流条目间距: interval为dp, 每列左右和条目之间都是interval, 第一行上方也留interval
 */
public class StaggeredDividerItemDecorations extends RecyclerView.ItemDecoration {

	private int interval;
	private int spanCount;

	public StaggeredDividerItemDecorations(Context context, float interval, int spanCount) {
		// Converted from dp to pixels once, at construction.
		this.interval = ScreenUtils.dip2px(context, interval);
		this.spanCount = spanCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int spanIndex = 0;
		if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
			// Views whose params are not from a StaggeredGridLayoutManager are treated as column
			// 0.
			spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
		}
		// 每列分到相同的横向间距, 各列宽度一致
		outRect.left = interval - spanIndex * interval / spanCount;
		// With interval 30 px and 3 columns, columns 0, 1 and 2 get left/right 30/10, 20/20 and
		// 10/30, so every gap and both edges are 30.
		outRect.right = (spanIndex + 1) * interval / spanCount;
		// Adapter positions below spanCount get a top inset, so the top edge matches the gaps.
		outRect.top = parent.getChildAdapterPosition(view) < spanCount ? interval : 0;
		outRect.bottom = interval;
	}
}
