/*
 * Shows a list of points records, one row per record with its comment, log time and a signed
 * score. Pages are appended with addSubList and removed with clear, and neither of them redraws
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
import com.lanvanor.mode.MyIntegralcenterInfo;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralcenterLvAdapter extends BaseAdapter {

	/**布局填充器*/
	private LayoutInflater inflater = null;
	/**上下文*/
	private Activity act = null;
	/**数据实体类*/
	private List<MyIntegralcenterInfo> list;

	/**构造函数*/
	public MyIntegralcenterLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<MyIntegralcenterInfo>();
	}

	/**
	 * Appends after the existing rows without notifying the view.
	 */
	public void addSubList(List<MyIntegralcenterInfo> sublist) {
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

	public List<MyIntegralcenterInfo> getList() {
		return list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_interralcenter, null);
			holder = new Holder();
			holder.tv1 = (TextView)convertView.findViewById(R.id.item_interralcenter_tv1);
			holder.tv2 = (TextView)convertView.findViewById(R.id.item_interralcenter_tv2);
			holder.tv3 = (TextView)convertView.findViewById(R.id.item_interralcenter_tv3);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyIntegralcenterInfo info = list.get(position);
		holder.tv1.setText(info.getScomment());
		holder.tv2.setText(info.getDlog_time());
		// The sign comes from the in_pay text: a record marked "收入" with score 20 shows "+20", and
		// any other value shows "-20".
		if(info.getIn_pay().equals("收入")){
			holder.tv3.setText("+"+info.getNscore());
		}else{
			holder.tv3.setText("-"+info.getNscore());
		}

		return convertView;
	}



	public class Holder {
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;

	}

	/**
	 * Makes the caller's list itself the backing list, so later addSubList and clear calls change
	 * that list.
	 */
	public void setList(List<MyIntegralcenterInfo> list) {
		this.list = list;
	}

}
