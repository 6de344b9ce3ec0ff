/*
 * Full-screen image viewer that pages through a list of image URLs passed in the launching Intent,
 * starting at a given index. onCreate reads the extras. initView then finds the views,
 * initStateBar sets the status bar colour, and initPhoto fills the pager. photoPagerAdapter builds
 * a zoomable PhotoView for each page as it is needed. A tap on an image or on the return row
 * closes the screen, and the indicator shows position over total.
 */
package com.lanvanor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

public class ImagePagerActivity extends CommonActivity implements View.OnClickListener {
	  public static final String EXTRA_IMAGE_INDEX = "image_index";
	    public static final String EXTRA_IMAGE_URLS = "image_urls";


	    private CustomViewPager pager_vp1;
	    private TextView indicator_tv;
	    private LinearLayout return_ll;
	    private List<PhotoView> list=new ArrayList<>();
	    //当前图片位置
	    private int pagerPosition;

	private List<String> fileimage_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);


		// initPhoto calls size() on this list, so the activity needs this extra to be present.
		fileimage_list = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// Defaults to 0, the first image, when no index is passed.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		initView();
		initStateBar();
		initPhoto();
	}

	/**
	 * Pages are created fresh in instantiateItem from fileimage_list, while the page count comes
	 * from list; initPhoto fills list with one view per URL before it sets this adapter.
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
		public Object instantiateItem(View container, int position) {
			PhotoView photoView = new PhotoView( ImagePagerActivity.this);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					ImagePagerActivity.this.finish();
				}
			});
			// Loads this page's URL into the new view; destroyItem removes the pages the pager no
			// longer keeps.
			LoadImageUtils.loadImageCenterInside(ImagePagerActivity.this, fileimage_list.get(position), photoView);

			((ViewPager) container).addView(photoView);

			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by the view itself, since instantiateItem returns the PhotoView it
			// added.
			return view == object;
		}
	}

	private void initPhoto(){
		for (int i = 0; i < fileimage_list.size(); i++) {
			final PhotoView photoview= new PhotoView( this);
			photoview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}

			});
			if(fileimage_list!=null&&fileimage_list.size()>0){
				LoadImageUtils.loadImageCenterInside(this, fileimage_list.get(i), photoview);
				list.add(photoview);
			}
		}
		pager_vp1.setAdapter( new photoPagerAdapter());
		pager_vp1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The first argument is the index of the leftmost visible page, so adding 1 gives
				// a 1-based label, e.g. index 2 of 5 images shows "3/5".
				pagerPosition = arg0+1;
				indicator_tv.setText(pagerPosition + "/" + fileimage_list.size());
			}

			@Override
			public void onPageSelected(int position) {
			}

		});
		// Jumps to the requested start index.
		pager_vp1.setCurrentItem(pagerPosition);
		indicator_tv.setText(pagerPosition + "/" + fileimage_list.size());
	}


	private void initStateBar() {
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
			window.setStatusBarColor(getResources().getColor(R.color.common_black));
		}
	}

	private void initView() {
		return_ll= (LinearLayout) findViewById(R.id.image_pager_return_ll);
		indicator_tv= (TextView) findViewById(R.id.photoview_image_pager_indicator_tv);
		pager_vp1= (CustomViewPager) findViewById(R.id.photoview_image_pager_vp1);
		return_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回图标
		case R.id.image_pager_return_ll:
			finish();
			break;
		}
	}
}
