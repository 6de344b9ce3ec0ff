/*
 * Backs a list view with one row per string in list, inflating item_roder_details rows and reusing
 * them through a Holder kept in each row's tag. The constructor seeds the list with two fixed
 * strings. setList swaps in the caller's list object itself rather than a copy.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailsLvAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyOrderDetailsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<String>();
		list.add("111111112");
		list.add("11111111");
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the boxed position, not the string at it, so callers that want the row text must
	 * read it from getList().
	 */
	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	public class Holder {
		private OvalImageView iv;
		private TextView name_tv, money_tv, number_tv, state_tv, rule_tv;
	}

	/**
	 * Only name_tv is filled; the image and the other text views keep the layout's content, since
	 * nothing else writes to them.
	 */
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once. Recycled rows skip findViewById by reading the Holder back
		// from the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.item_roder_details, null);
			holder = new Holder();
			holder.iv = (OvalImageView) v
					.findViewById(R.id.item_order_details_iv);
			holder.name_tv = (TextView) v.findViewById(R.id.item_order_name_tv);
			holder.money_tv = (TextView) v
					.findViewById(R.id.item_order_money_tv);
			holder.number_tv = (TextView) v
					.findViewById(R.id.item_order_number_tv);
			holder.rule_tv = (TextView) v.findViewById(R.id.item_order_rule_tv);
			holder.state_tv = (TextView) v
					.findViewById(R.id.item_order_state_tv);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		holder.name_tv.setText(list.get(pos));
		return v;
	}
}
