/*
 * Shows a grid of images from a list of path strings. The entry "add" is drawn as an add frame,
 * and every other entry is decoded and drawn with a delete button. The list is held by reference,
 * so removals made here also change the caller's list. Tapping delete removes the path and records
 * it in delimagePaths when it contains GlobalParams.LOCAL_SAVE_PATH. It then puts the "add" entry
 * back at the end when the list falls to the limit, refreshes the grid and posts a message to the
 * given Handler.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonImageGridViewAdapterss extends BaseAdapter {
	private Activity act;
	public List<String> imagePaths;
	// 删除之后需要更新服务器的
	public List<String> delimagePaths;

	private LayoutInflater inflater;
	// 总个数减一
	private int size;
	private Handler handleMessage;

	public CommonImageGridViewAdapterss(Activity act, List<String> imagePaths,
			int size, Handler h) {
		super();
		this.act = act;
		this.imagePaths = imagePaths;
		this.delimagePaths = new ArrayList<String>();
		this.inflater = act.getLayoutInflater();
		// Stored as the limit minus one. With size 9 the field is 8, which is the count a full
		// list drops to after one delete.
		this.size = size - 1;
		this.handleMessage = h;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		String path = (String) getItem(position);
		if (path.equals("add")) {
			view = inflater.inflate(R.layout.common_image_add_frames, parent,
					false);
			((LinearLayout) view
					.findViewById(R.id.common_small_image_ll))
					.getLayoutParams();
		} else {
			view = inflater.inflate(R.layout.common_image_delete_frames,
					parent, false);
			((LinearLayout) view
					.findViewById(R.id.common_small_image_ll))
					.getLayoutParams();

			ImageView imageView = (ImageView) view
					.findViewById(R.id.common_small_image_iv);
			imageView.setImageBitmap(BitmapUtil.toCompressedBitmap(path, 100));

			ImageView delete = (ImageView) view
					.findViewById(R.id.common_image_delete_frame_delete_iv);
			delete.setTag(position);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					if (imagePaths.get(index).indexOf(
							GlobalParams.LOCAL_SAVE_PATH) != -1) {
						// 只保留服务器上路径的！文件名注意
						delimagePaths.add(imagePaths.get(index).replace(
								GlobalParams.LOCAL_SAVE_PATH, ""));
					}
					imagePaths.remove(index);
					// 删除后个数等于size且末尾没有add，就补上一个add
					if (imagePaths.size() == size) {
						// Example with limit 9: nine photos and no "add" drop to 8 items and get
						// "add" appended, while eight photos plus "add" drop to 8 items already
						// ending in "add" and are left as they are.
						if (imagePaths.size() == 0) {
							imagePaths.add("add");
						} else if (!imagePaths.get(imagePaths.size() - 1)
								.equals("add")) {
							imagePaths.add("add");
						}
					}
					notifyDataSetChanged();
					Message message = Message.obtain();
					message.what = 111;
					message.obj = "111";
					Bundle bundle = new Bundle();
					// Sent as the count minus one, which is the photo count whenever the list ends
					// in "add".
					bundle.putInt("imagePathSize", imagePaths.size() - 1);
					message.setData(bundle);
					handleMessage.sendMessage(message);
				}
			});
		}
		return view;
	}

}
