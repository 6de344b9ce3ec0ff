/*
 * Lists the tracking entries of an order in a ListView, one row per MyOrderLookLogisticsInfoss
 * with its status description in one text view and its date in the other. Row views are recycled
 * through a Holder stored in each view's tag. The list is filled by addSubList and emptied by
 * clear, and the caller refreshes the ListView after either call.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfoss;

import java.util.ArrayList;
import java.util.List;

public class ExpensexItemAdapter extends BaseAdapter {
	
	// 填充布局
	private LayoutInflater inflater = null;

	private List<MyOrderLookLogisticsInfoss> list;
	
	private Activity act = null;
	
	public ExpensexItemAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderLookLogisticsInfoss>();
	}
	
	public class Holder {
		private TextView item_exper_tv1;
		private TextView item_exper_tv2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means a fresh row is inflated and its two text views cached in the
		// tag; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_exper, null);
			holder = new Holder();
			holder.item_exper_tv1 = (TextView) convertView.findViewById(R.id.item_exper_tv1);
			holder.item_exper_tv2 = (TextView) convertView.findViewById(R.id.item_exper_tv2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final MyOrderLookLogisticsInfoss info = list.get(position);
		
		holder.item_exper_tv1.setText(info.getStatusDescription());
		
		holder.item_exper_tv2.setText(info.getDate());
		
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the logistics entry.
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
	public void addSubList(List<MyOrderLookLogisticsInfoss> numlist) {
		// Appends; earlier entries stay until clear is called.
		list.addAll(numlist);
	}
	
	/**
	 * 
	 * 描述：清除数据源 
	 */
	public void clear() {
		// Empties the existing list in place, so the same list object keeps being used.
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

}
