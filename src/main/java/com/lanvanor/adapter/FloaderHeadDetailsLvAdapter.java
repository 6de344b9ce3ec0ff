/*
 * Lists related headline articles in a ListView. Each row shows a title, the modify time followed
 * by the read count, and a picture loaded from the item's face through LoadImageUtils. Tapping a
 * row opens FloaderHeadDetailsActivity for that item's ninfo_id. Row views are reused through a
 * Holder kept in the tag, and the data list is filled with addSubList and emptied with clear.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.FloaderHeadDetailsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FloaderHeadDetailsInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class FloaderHeadDetailsLvAdapter extends BaseAdapter {
	
	// 填充布局
	private LayoutInflater inflater = null;

	private List<FloaderHeadDetailsInfo> list;
	
	private Activity act = null;
	
	public FloaderHeadDetailsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<FloaderHeadDetailsInfo>();
	}
	
	public class Holder {
		private LinearLayout ll;
		private TextView tv1;
		private TextView tv2;
		private OvalImageView iv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_floader_details, null);
			holder = new Holder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.item_floader_details_ll);
			holder.tv1 = (TextView) convertView.findViewById(R.id.item_floader_details_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item_floader_details_tv2);
			holder.iv = (OvalImageView) convertView.findViewById(R.id.item_floader_details_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final FloaderHeadDetailsInfo info = list.get(position);
		
		holder.tv1.setText(info.getStitle());
		
		// For a time T and a count of 5 the line reads "T  浏览5次", with two spaces between the
		// parts.
		holder.tv2.setText(info.getDmodi_time() + "  " + "浏览" + info.getRead_count() + "次");
		
		// The image is loaded on every bind, so a recycled view always gets this row's picture.
		LoadImageUtils.loadImage(act, info.getSface(), holder.iv);
		
		// Storing the position in the tag lets the click code look up the current item when a
		// recycled row is tapped.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, FloaderHeadDetailsActivity.class);
				// Passed under the key npro_id, though the value is the item's ninfo_id.
				intent.putExtra("npro_id", list.get((Integer) v.getTag()).getNinfo_id());
				act.startActivity(intent);
			}
		});
		
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the article.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 
	 * 描述：添加子列表 
	 */
	public void addSubList(List<FloaderHeadDetailsInfo> numlist) {
		// Appends to the existing rows; clear empties them before a fresh load.
		list.addAll(numlist);
	}
	
	/**
	 * 
	 * 描述：清除数据源 
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

}
