/*
 * Grid adapter over local image paths: it shows a compressed thumbnail per cell and keeps the
 * chosen paths in the static mSelectedImage, which every instance shares. Tapping a cell toggles
 * its path, up to imagesize entries. It then redraws the grid and posts SELECT_CHANGE to the
 * handler given at construction.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.util.BitmapUtil;
import com.lanvanor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地图片(CommonImageSelectedActivity)的图片网格: 点一张选中或取消, 最多选imagesize张.
 * 已选的路径放在mSelectedImage里: 打开选图页前调用方放入已经选好的图片, 选图页确定后调用方从这里取结果再清空.
 */
public class LoadImageAdapter extends BaseAdapter {

	/** 已选图片的路径 */
	public static List<String> mSelectedImage = new ArrayList<String>();
	/** 最多可选的张数 */
	public static int imagesize = 9;
	/** 已选张数变了, 发给选图页的消息 */
	public static final int SELECT_CHANGE = 1;

	private Activity act;
	private List<String> imagePaths;
	private LayoutInflater inflater;
	private Handler handler;

	public LoadImageAdapter(Activity act, List<String> imagePaths, Handler handler) {
		this.act = act;
		this.imagePaths = imagePaths;
		this.inflater = act.getLayoutInflater();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_image, parent, false);
			holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.item_load_image_iv);
			holder.select_tv = (TextView) convertView.findViewById(R.id.item_load_image_select_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final String path = imagePaths.get(position);
		// The thumbnail is decoded on the UI thread each time a cell is bound, recycled cells
		// included.
		holder.iv.setImageBitmap(BitmapUtil.toCompressedBitmap(path, 100));
		// Recycled views keep their earlier filter and tick, so both branches must reset them.
		boolean selected = mSelectedImage.contains(path);
		// 选中的图片变暗并显示对勾
		if (selected) {
			holder.iv.setColorFilter(Color.parseColor("#77000000"));
			holder.select_tv.setVisibility(View.VISIBLE);
		} else {
			holder.iv.clearColorFilter();
			holder.select_tv.setVisibility(View.GONE);
		}
		// A fresh listener per bind captures this cell's path.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting is always allowed, but adding stops at the cap. For example, with
				// imagesize 9 and nine paths chosen, a tenth tap only shows the toast, with no
				// redraw and no message.
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
				} else if (mSelectedImage.size() >= imagesize) {
					ToastUtil.showToast(act, "最多只能选择" + imagesize + "张图片");
					return;
				} else {
					mSelectedImage.add(path);
				}
				notifyDataSetChanged();
				handler.sendEmptyMessage(SELECT_CHANGE);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView iv;
		TextView select_tv;
	}
}
