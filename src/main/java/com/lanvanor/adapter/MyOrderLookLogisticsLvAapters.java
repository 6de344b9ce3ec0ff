/*
 * Inflates the same item_look_logistics row as the other logistics list adapters and caches its
 * child views in a Holder, leaving every view as the layout defines it. The row count comes from
 * list, which addSubList fills. addSubListS fills lists, which neither getCount nor getView reads.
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
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiao;
import com.lanvanor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLookLogisticsLvAapters extends BaseAdapter {

	private List<MyOrderLookLogisticsInfo> list;
	private List<MyOrderLookLogisticsInfoduotiao> lists;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyOrderLookLogisticsLvAapters(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderLookLogisticsInfo>();
		lists = new ArrayList<MyOrderLookLogisticsInfoduotiao>();
	}

	/**
	 * Appends the items to list, the only collection that sets the row count.
	 */
	public void addSubList(List<MyOrderLookLogisticsInfo> list, String s) {
		this.list.addAll(list);

	}

	/**
	 * Appends to the secondary lists collection. clear does not empty it, so repeated calls keep
	 * adding to it.
	 */
	public void addSubListS(List<MyOrderLookLogisticsInfoduotiao> list) {
		this.lists.addAll(list);
	}

	/**
	 * Only list is emptied, so getCount drops to zero while lists keeps its contents.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public class Holder {
		private ImageView logistics_iv;
		private TextView state_tv, number_tv, info_tv, numbers_tv;
		private MyGridView logistics_gv;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.item_look_logistics, null);
			holder = new Holder();
			holder.logistics_iv = (ImageView) v
					.findViewById(R.id.item_look_logistics_iv);
			holder.state_tv = (TextView) v
					.findViewById(R.id.item_look_logistics_state_tv);
			holder.number_tv = (TextView) v
					.findViewById(R.id.item_look_logistics_number_tv);
			holder.info_tv = (TextView) v
					.findViewById(R.id.item_look_logistics_info_tv);
			holder.logistics_gv = (MyGridView) v
					.findViewById(R.id.item_look_logistics_gv);
			holder.numbers_tv = (TextView) v
					.findViewById(R.id.item_look_logistics_numbers_tv);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// The new or recycled row is returned without any text or image set on it.
		return v;
	}

}
