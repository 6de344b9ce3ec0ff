/*
 * Builds its own ViewPager and a row of dots in code, and keeps the url list, listener and auto
 * flag that the pager adapter and the cycle runnable both read. setImageResources has to come
 * before pages are created, because the adapter calls the listener for each page it builds. The
 * runnable reposts itself through the view's handler until removeCallbacks is called, which
 * happens in setAuto(false) and at the start of startImageCycle.
 */
package com.lanvanor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图:图片由调用者的ImageCycleViewListener.displayImage加载,点击回调onImageClick,
 * 底部圆点指示当前页.startImageCycle后每3秒翻一页,到最后一页回到第一页;setAuto(false)停止轮播.
 */
public class ImageCycleView extends FrameLayout {

	/** 轮播间隔 */
	private static final long CYCLE_DELAY = 3000;

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(String info, int position, View imageView);
	}

	private ViewPager pager;
	private LinearLayout dots_ll;
	/**
	 * setImageResources replaces this list rather than changing it; until then it is empty and the
	 * adapter has no pages.
	 */
	private List<String> urls = new ArrayList<String>();
	private ImageCycleViewListener listener;
	/**
	 * Starts as true, so startImageCycle posts the cycle unless setAuto(false) came first.
	 */
	private boolean auto = true;

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// With one image or none the page stays put, but the runnable keeps rescheduling
			// itself.
			if (urls.size() > 1) {
				// Wraps with modulo: with 4 images, page 3 goes to (3 + 1) % 4 = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		// The pager is added first so the dot row, added second, draws on top of it.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots_ll = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = ScreenUtils.dip2px(context, 8);
		addView(dots_ll, params);
		// The dots follow every page change, whether it comes from a swipe or from the cycle.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/**
	 * 设置轮播的图片地址和监听,回到第一页
	 */
	public void setImageResources(List<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
		// Copied, so later changes to the caller's list do not reach the adapter.
		urls = new ArrayList<String>(imageUrlList);
		listener = imageCycleViewListener;
		dots_ll.removeAllViews();
		int size = ScreenUtils.dip2px(getContext(), 6);
		// With a single image the loop condition is false from the start, so no dots are made.
		for (int i = 0; urls.size() > 1 && i < urls.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = params.rightMargin = ScreenUtils.dip2px(getContext(), 3);
			dots_ll.addView(dot, params);
		}
		// A new adapter shows the first page, and selectDot(0) sets the dots to match.
		pager.setAdapter(new CycleAdapter());
		selectDot(0);
	}

	public void startImageCycle() {
		// Removing first keeps at most one cycle pending, so repeated calls do not speed up
		// paging.
		removeCallbacks(cycle);
		if (auto) {
			postDelayed(cycle, CYCLE_DELAY);
		}
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
		// setAuto(true) does not restart anything by itself; startImageCycle must be called again.
		if (!auto) {
			removeCallbacks(cycle);
		}
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots_ll.getChildCount(); i++) {
			// A new oval is made for each dot on every change: white for the current page, grey
			// for the rest.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : Color.parseColor("#999999"));
			dots_ll.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Pages are created on demand; each one shows urls.get(position) through the
			// listener's displayImage.
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A click reports the url, its position and the page view.
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(urls.get(position), position, v);
				}
			});
			listener.displayImage(urls.get(position), iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is its own key object, as isViewFromObject expects, so removing it undoes
			// instantiateItem.
			container.removeView((View) object);
		}
	}
}
