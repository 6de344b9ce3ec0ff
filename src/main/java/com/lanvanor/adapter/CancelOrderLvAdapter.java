/*
 * Shows the reasons for cancelling an order as a single-choice list; each row has a value text and
 * a selected or unselected mark. The caller sets select to the chosen position and refreshes the
 * list. getView then compares each row's position with select.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderCanInfo;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<MyOrderCanInfo> list;
	/**
	 * -1 means no row is marked, since no position equals it.
	 */
	private int select =-1;
	
	public CancelOrderLvAdapter(Activity act) {
		inflater =LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderCanInfo>();
	}

	public List<MyOrderCanInfo> getList() {
		return list;
	}

	/**
	 * Replaces the backing list by reference. Later addSubList and clear calls then change the
	 * caller's list directly.
	 */
	public void setList(List<MyOrderCanInfo> list) {
		this.list = list;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void addSubList(List<MyOrderCanInfo> list){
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
			convertView = inflater.inflate(R.layout.item_cancel_order, null);
			holder = new Holder();
			holder.order_tv = (TextView) convertView.findViewById(R.id.item_cancel_order_tv);
			holder.order_iv = (ImageView) convertView.findViewById(R.id.item_cancel_order_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyOrderCanInfo info = list.get(position);
		
		holder.order_tv.setText(info.getVal());
		
		// Both branches set an image, so a recycled row never keeps the mark of the entry it
		// showed before.
		if(select == position){
			holder.order_iv.setImageResource(R.drawable.common_select);
		}else{
			holder.order_iv.setImageResource(R.drawable.common_noselect);
		}
		
		return convertView;
	}

	public class Holder{
		private TextView order_tv;
		private ImageView order_iv;
	}
}
