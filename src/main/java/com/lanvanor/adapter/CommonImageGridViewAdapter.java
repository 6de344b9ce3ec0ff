/*
 * Drives an image picker grid whose public imagePaths list holds file paths plus an optional "add"
 * entry that renders an add frame. Every other entry shows a compressed thumbnail and a delete
 * icon. Deleting removes the path, records it in delimagePaths when it lies under the local save
 * path, and restores the "add" cell once the list drops below the maximum.
 */
package com.lanvanor.adapter;

import android.app.Activity;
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

public class CommonImageGridViewAdapter extends BaseAdapter {
	private Activity act;
	private LayoutInflater inflater;
	public List<String> imagePaths;	
	private int size;
	public  List<String> delimagePaths;
	public CommonImageGridViewAdapter(Activity act,
			List<String> imagePaths, int maxSize) {
		super();
		this.act = act;
		this.imagePaths = imagePaths;
		this.delimagePaths = new ArrayList<String>();
		inflater = act.getLayoutInflater();
		// size is one below the maximum, the count at which the add cell comes back after a
		// delete.
		this.size = maxSize-1;
	}

	public int getCount() {
		return imagePaths.size();
	}

	public Object getItem(int position) {
		return imagePaths.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every call inflates a new view and ignores the recycled one, so the position tag on the
	 * delete icon always matches this row.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		View itemView;
		String item = (String) getItem(position);
		if(item.equals("add")){
			itemView = inflater.inflate(
					R.layout.common_image_add_frames, parent, false);
			LinearLayout ll_pic = (LinearLayout) itemView
					.findViewById(R.id.common_small_image_ll);
			ll_pic.getLayoutParams();
				}
		else{
			itemView = inflater.inflate(
					R.layout.common_image_delete_frames, parent, false);
			LinearLayout ll_pic = (LinearLayout) itemView.findViewById(R.id.common_small_image_ll);
			ll_pic.getLayoutParams();
			ImageView iv = (ImageView) itemView.findViewById(R.id.common_small_image_iv);
			iv.setImageBitmap(BitmapUtil.toCompressedBitmap(item, 100));
			
			ImageView delIv = (ImageView) itemView.findViewById(R.id.common_image_delete_frame_delete_iv);
			delIv.setTag(position);
			delIv.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					// remember removed images that lie in the local save path
					if(imagePaths.get(i).indexOf(GlobalParams.LOCAL_SAVE_PATH) != -1){
						delimagePaths.add(imagePaths.get(i).replace(GlobalParams.LOCAL_SAVE_PATH, ""));
					}
					imagePaths.remove(i);
					// Example with maxSize 3: deleting from [a, b, c] leaves [a, c], whose size 2
					// equals size, so "add" is appended. Deleting from [a, b, add] leaves [b, add]
					// with "add" already last, so nothing is added.
					if(imagePaths.size() == size){
						if(imagePaths.size() == 0){
							imagePaths.add("add");
						}
						else{
							if(!imagePaths.get(imagePaths.size() - 1).equals("add")){
								imagePaths.add("add");
							}
						}
					}
					notifyDataSetChanged();
				}
			});
		}
		return itemView;
	}


}
