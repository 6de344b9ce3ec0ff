/*
 * Feeds a grid with one cell per item, loading each item's face image into an OvalImageView
 * through LoadImageUtils. Items arrive through addSubList, which appends to the adapter's own
 * list, and clear empties that list. Neither method notifies the grid, so the caller has to.
 * MyOrderLookLogisticsLvAapterss builds a fresh instance of this adapter for each row it binds.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiaoss;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLookLogisticsGvAapter extends BaseAdapter {

	private List<MyOrderLookLogisticsInfoduotiaoss> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyOrderLookLogisticsGvAapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderLookLogisticsInfoduotiaoss>();
	}

	public void addSubList(List<MyOrderLookLogisticsInfoduotiaoss> list) {
		this.list.addAll(list);
	}

	/**
	 * The size check only skips clearing a list that is already empty. The list is created in the
	 * constructor and never reassigned, so it is not null here.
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
		// Hands back the position rather than the item object.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public class Holder {
		private OvalImageView iv;
		private TextView state_tv;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_look_logistics_gv, null);
			holder = new Holder();
			holder.iv = (OvalImageView) v
					.findViewById(R.id.item_look_logistics_gv_iv);
			holder.state_tv = (TextView) v
					.findViewById(R.id.item_look_logistics_gv_tv);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		// state_tv is looked up but not written, so it shows the layout's own text.
		MyOrderLookLogisticsInfoduotiaoss s = list.get(pos);
		LoadImageUtils.loadImage(act, s.getSface_img(), holder.iv);
		return v;
	}

}
