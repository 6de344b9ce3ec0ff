/*
 * Pages a fixed list of already built views into a ViewPager, adding a page's view to the
 * container when it is needed and removing it when it is destroyed.
 */
package com.lanvanor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**Viewpager适配器
 * 
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> viewLists;
	public MyViewPagerAdapter(List<View> list) {
		viewLists = list;
	}
	@Override
	public int getCount() {
		return viewLists != null ? viewLists.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, so a page matches only its own view.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view at that position; the view stays in the list and is added again if the
		// page comes back.
		container.removeView(viewLists.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewLists.get(position));
		return viewLists.get(position);
	}
}
