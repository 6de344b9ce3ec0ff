/*
 * Lets the user pick several gallery images and shares the selection with LoadImageAdapter through
 * its static mSelectedImage list and imagesize limit. onCreate builds the grid and starts a
 * background thread that queries the media store. That thread stores its result in images and
 * posts GET_IMAGES_SUCCESS, so the list the adapter shows is only replaced on the main thread. The
 * adapter posts SELECT_CHANGE to the same handler to refresh the "done (n/max)" counter. finish
 * clears the shared selection unless the done button set confirmed first.
 */
package com.lanvanor.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片(多选). 调用方先把已选的图片放进LoadImageAdapter.mSelectedImage, 用extra "size"给出最多几张,
 * 以startActivityForResult打开; 点"完成"以RESULT_OK返回, 选好的全部图片在LoadImageAdapter.mSelectedImage里.
 * 返回键或标题栏返回则不算选择, 清空mSelectedImage.
 */
public class CommonImageSelectedActivity extends CommonActivity {
	/**
	 * Must differ from LoadImageAdapter.SELECT_CHANGE, because both are case labels of the same
	 * switch.
	 */
	private static final int GET_IMAGES_SUCCESS = 2;

	private TitleView titleview;
	private GridView gv;
	private List<String> imagePaths = new ArrayList<String>();
	/** 子线程读到的图片 */
	private List<String> images;
	private LoadImageAdapter adapter;
	/** 点了"完成" */
	private boolean confirmed = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LoadImageAdapter.SELECT_CHANGE:
				showCount();
				break;
			case GET_IMAGES_SUCCESS:
				ll_load.setVisibility(View.GONE);
				// The adapter was built with imagePaths, so the list is cleared and refilled in
				// place rather than replaced.
				imagePaths.clear();
				imagePaths.addAll(images);
				adapter.notifyDataSetChanged();
				if (imagePaths.size() == 0) {
					tips_tv.setText("没有找到图片");
					ll_no_hint.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * 读取相册里的图片, 新的在前; 已选但相册里没有的图片(如刚拍的)放在最前面
	 */
	Runnable getImages = new Runnable() {
		@Override
		public void run() {
			List<String> list = new ArrayList<String>();
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				while (cursor != null && cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (path != null && !list.contains(path)) {
						list.add(path);
					}
				}
			} catch (Exception e) {
				e.toString();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Walking the selection from its end and inserting each missing path at index 0 keeps
			// selected images in their original order at the front; e.g. selection [a, b], neither
			// in the gallery, gives [a, b, gallery...].
			for (int i = LoadImageAdapter.mSelectedImage.size() - 1; i >= 0; i--) {
				if (!list.contains(LoadImageAdapter.mSelectedImage.get(i))) {
					list.add(0, LoadImageAdapter.mSelectedImage.get(i));
				}
			}
			images = list;
			handler.sendEmptyMessage(GET_IMAGES_SUCCESS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_image_selected);
		// Without a "size" extra, the previous static limit stays in effect.
		LoadImageAdapter.imagesize = getIntent().getIntExtra("size", LoadImageAdapter.imagesize);
		titleview = (TitleView) findViewById(R.id.common_image_selected_titleview);
		titleview.setTitleText("选择图片");
		titleview.showText(true);
		titleview.setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before finish so the override keeps the selection for the caller to read.
				confirmed = true;
				setResult(RESULT_OK);
				finish();
			}
		});
		gv = (GridView) findViewById(R.id.common_image_selected_gv);
		adapter = new LoadImageAdapter(this, imagePaths, handler);
		gv.setAdapter(adapter);
		initTips();
		showCount();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getImages).start();
	}

	private void showCount() {
		titleview.setRightText("完成(" + LoadImageAdapter.mSelectedImage.size() + "/" + LoadImageAdapter.imagesize + ")");
	}

	@Override
	public void finish() {
		// 没点完成就离开: 调用方不读结果, 清掉它放进来的已选图片, 下次打开时重新放入
		if (!confirmed) {
			LoadImageAdapter.mSelectedImage.clear();
		}
		super.finish();
	}
}
