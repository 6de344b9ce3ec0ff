/*
 * Shows a list of margin records, one row per record with its amount after the yuan sign and its
 * log time. Pages are appended with addSubList and emptied with clear, and neither of them redraws
 * the list.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyMarginInfo;

import java.util.ArrayList;
import java.util.List;

public class MyMarginLvAdapter extends BaseAdapter {

	/**布局填充器*/
	private LayoutInflater inflater = null;
	/**上下文*/
	private Activity act = null;
	/**数据实体类*/
	private List<MyMarginInfo> list;

	/**构造函数*/
	public MyMarginLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<MyMarginInfo>();
	}

	/**
	 * Appends after the existing rows; the caller must call notifyDataSetChanged.
	 */
	public void addSubList(List<MyMarginInfo> sublist) {
		list.addAll(sublist);
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position, not the record.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public List<MyMarginInfo> getList() {
		return list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_margin, null);
			holder = new Holder();
			holder.money_tv = (TextView)convertView.findViewById(R.id.item_margin_money_tv);
			holder.time_tv = (TextView)convertView.findViewById(R.id.item_margin_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyMarginInfo info = list.get(position);
		// An amount of 50 shows as "¥50"; the value is shown as it comes, with no number
		// formatting.
		holder.money_tv.setText("¥"+info.getNamount());
		holder.time_tv.setText(info.getDlog_time());

		return convertView;
	}



	public class Holder {
		private TextView money_tv;
		private TextView time_tv;

	}

	/**
	 * Uses the caller's list itself, so both sides share it.
	 */
	public void setList(List<MyMarginInfo> list) {
		this.list = list;
	}

}
