/*
 * Displays a commodity's parameters as name and value pairs, one pair per row. Entries arrive
 * through addSubList, which appends, and are removed through clear. getView reuses recycled rows
 * through the Holder kept in the view tag.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityDetailsCanshuInfo;

import java.util.ArrayList;
import java.util.List;

public class CanshuLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<CommodityDetailsCanshuInfo> list;
	public CanshuLvAdapter(Activity act) {
		inflater =LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<CommodityDetailsCanshuInfo>();
	}

	public void addSubList(List<CommodityDetailsCanshuInfo> list){
		this.list.addAll(list);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the parameter entry, so getItem cannot be used to fetch
		// the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_canshu, null);
			holder = new Holder();
			holder.canshu1 = (TextView)convertView.findViewById(R.id.item_canshu1);
			holder.canshu2 = (TextView) convertView.findViewById(R.id.item_canshu2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CommodityDetailsCanshuInfo info = list.get(position);
		// The parameter name goes into the first text view and its value into the second.
		holder.canshu1.setText(info.getSparam_name());
		holder.canshu2.setText(info.getSparam_val());
		return convertView;
	}

	/**
	 * Holds the two text views, found once for each inflated row.
	 */
	public class Holder{
		private  TextView canshu1,canshu2;
	}
}
