/*
 * Binds one logistics row per MyOrderLookLogisticsInfo: a status line, the courier name and
 * tracking code, a latest-event text and a stage icon. The status and event are read from the
 * item's nested lists, which use the row position as the index at every level. Rows come only from
 * list, which addSubList appends to and clear empties.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiao;
import com.lanvanor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLookLogisticsLvAapter extends BaseAdapter {

	/**
	 * This is the row source: getCount returns its size and getView indexes it directly by
	 * position.
	 */
	private List<MyOrderLookLogisticsInfo> list;
	private List<MyOrderLookLogisticsInfoduotiao> lists;
	private LayoutInflater inflater = null;
	private Activity act = null;
	private String isDuotiao = "";

	public MyOrderLookLogisticsLvAapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderLookLogisticsInfo>();
		lists = new ArrayList<MyOrderLookLogisticsInfoduotiao>();
	}

	/**
	 * Copies the given items into the adapter's own list, so the caller may reuse its list
	 * afterwards. The view shows the new rows only after the caller notifies the adapter.
	 */
	public void addSubList(List<MyOrderLookLogisticsInfo> list) {
		this.list.addAll(list);
	}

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
		private LinearLayout logistics_ll;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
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
		MyOrderLookLogisticsInfo s = list.get(pos);

		// Both nested lookups use pos, so each item's getList() needs at least pos+1 entries, and
		// so does that entry's getName_list(). For row 2, index 2 is read at both levels.
		holder.state_tv.setText(s.getList().get(pos).getName());
		// Joins the courier name and tracking code with a colon, giving name:code.
		holder.number_tv.setText(s.getSexpress_name() + ":" + s.getSlogi_code());
		holder.info_tv.setText(s.getList().get(pos).getName_list().get(pos)
				.getStatus_name());

		// A switch on a String throws NullPointerException when the status name is null. Any other
		// text leaves logistics_iv unchanged, which on a recycled row means the icon set for an
		// earlier position.
		switch (s.getList().get(pos).getName_list().get(pos).getStatus_name()) {
		case "运输途中":
			// The three known status texts map, in order, to the drawables log_three, log_four and
			// log_five.
			holder.logistics_iv.setImageResource(R.drawable.log_three);
			break;
		case "到达待取":
			holder.logistics_iv.setImageResource(R.drawable.log_four);
			break;
		case "成功签收":
			holder.logistics_iv.setImageResource(R.drawable.log_five);
			break;
		default:
			break;
		}

		return v;
	}

}
