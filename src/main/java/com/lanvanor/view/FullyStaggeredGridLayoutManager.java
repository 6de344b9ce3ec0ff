/*
 * Adds nothing to StaggeredGridLayoutManager beyond a constructor taking span count and
 * orientation; the wrap_content measuring comes entirely from the base class.
 */
package com.lanvanor.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 放在ScrollView或列表的行里的瀑布流.高度为wrap_content时,支持库的自动测量(默认的gap策略下开启)
 * 先布局全部item再按它们定RecyclerView的高度,所以全部item都显示.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
