/*
 * Shows a full-screen, swipeable gallery of images whose URLs and starting index come in as intent
 * extras. onCreate reads the extras and then calls initView to bind the views, initStateBar to
 * paint the status bar black on API 21 and above, and initPhoto to install the pager adapter and a
 * page listener that keeps the "current/total" indicator text in step. The adapter builds a
 * PhotoView for each page on demand and loads the URL at that index. Tapping any photo or the
 * return area closes the activity.
 */
package com.lanvanor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivitys extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Keys callers put in the launching intent: the URL list must be a string ArrayList and the
	 * index a zero-based page number.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private LinearLayout return_ll;
	private TextView indicator_tv;
	private CustomViewPager pager_vp1;
	/**
	 * Filled once in initPhoto with one PhotoView per URL; the adapter takes its page count from
	 * this list's size.
	 */
	private List<PhotoView> list = new ArrayList<PhotoView>();
	/**
	 * Starts as the zero-based index from the intent; after any scroll it holds the one-based
	 * number shown in the indicator.
	 */
	private int pagerPosition;
	private List<String> fileimage_list;
	private void initPhoto() {
		// Gives list exactly one entry per URL, so the page count matches the URL count;
		// fileimage_list must be non-null here or size() throws.
		for (int i = 0; i < fileimage_list.size(); i++) {
			PhotoView photoView = new PhotoView(ImagePagerActivitys.this);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
                       finish();
				}
			});
			LoadImageUtils.loadImageCenterInside(ImagePagerActivitys.this, fileimage_list.get(i), photoView);
			list.add(photoView);
		}
		// The adapter is set before setCurrentItem so the pager has pages to jump to.
		pager_vp1.setAdapter(new photoPagerAdapter());
		pager_vp1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Turns the zero-based page into the number shown, e.g. with 3 URLs and page index
				// 1 the indicator reads "2/3".
				pagerPosition = position + 1;
				indicator_tv.setText(pagerPosition + "/"
						+ fileimage_list.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pager_vp1.setCurrentItem(pagerPosition);
		indicator_tv.setText(pagerPosition + "/" + fileimage_list.size());
	}
	private void initStateBar() {
		// setStatusBarColor exists only from API 21, hence the guard;
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the color to apply.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.common_black));
		}
	}
	private void initView() {

		return_ll = (LinearLayout) findViewById(R.id.image_pager_return_ll);
		indicator_tv = (TextView) findViewById(R.id.photoview_image_pager_indicator_tv);
		pager_vp1 = (CustomViewPager) findViewById(R.id.photoview_image_pager_vp1);
		return_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_pager_return_ll:
		finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		fileimage_list= getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// Views must be bound first because initPhoto uses pager_vp1 and indicator_tv.
		initView();
		initStateBar();
		initPhoto();
	}

	/**
	 * Serves pages by index into fileimage_list; each page gets a freshly built PhotoView, added
	 * in instantiateItem and removed in destroyItem as the pager needs it.
	 */
	private class photoPagerAdapter extends PagerAdapter {
		private Activity act;
		private final int PROLIST_REQUEST = 1;
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			PhotoView photoView = new PhotoView(ImagePagerActivitys.this);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					finish();
				}
			});
			LoadImageUtils.loadImageCenterInside(
					ImagePagerActivitys.this,
					fileimage_list.get(position),photoView);
			((ViewPager) container).addView(photoView);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}
	}
}
