/*
 * Adds no behaviour to StaggeredDividerItemDecorations; the constructor passes its arguments
 * straight through.
 */
package com.lanvanor.util;

import android.content.Context;

/**
 * 瀑布流条目间距, 同StaggeredDividerItemDecorations
 */
public class StaggeredDividerItemDecoration extends StaggeredDividerItemDecorations {

	public StaggeredDividerItemDecoration(Context context, float interval, int spanCount) {
		super(context, interval, spanCount);
	}
}
