/*
 * A scroll listener that calls onBottom when a downward scroll leaves the list unable to scroll
 * further.
 */
package com.lanvanor.util;

import android.support.v7.widget.RecyclerView;

/**
 * 向上滑到列表底部时回调onBottom(用于加载更多)
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

	public abstract void onBottom();

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && !recyclerView.canScrollVertically(1)) {
			onBottom();
		}
	}
}
