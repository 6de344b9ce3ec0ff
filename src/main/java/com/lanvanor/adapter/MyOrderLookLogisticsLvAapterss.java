/*
 * Lists the parcels of one order, one row per MyOrderLookLogisticsInfoduotiaos. Each row shows the
 * status, courier and tracking code, latest event, item count, a status icon and a nested grid of
 * the parcel's product images. Tapping a row opens LookLogisticsActivity for that parcel, passing
 * the order id given to the constructor and the parcel's nlogi_id. Every getView call builds a new
 * MyOrderLookLogisticsGvAapter from the item's prolist and sets it on the row's grid, so the grid
 * always matches the item currently bound.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.LookLogisticsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiaos;
import com.lanvanor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLookLogisticsLvAapterss extends BaseAdapter {

	private List<MyOrderLookLogisticsInfoduotiaos> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Holds only the most recently created grid adapter; each getView replaces it, so it cannot
	 * reach an earlier row's grid.
	 */
	private MyOrderLookLogisticsGvAapter gvAapter;
	/**
	 * The order id is fixed at construction and sent with every row tap.
	 */
	private String norder_id = "";

	public MyOrderLookLogisticsLvAapterss(Activity act, String norder_id) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderLookLogisticsInfoduotiaos>();
		this.norder_id = norder_id;
	}

	public void addSubList(List<MyOrderLookLogisticsInfoduotiaos> list) {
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
		private LinearLayout ll;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_look_logistics, null);
			holder = new Holder();
			holder.ll = (LinearLayout) v
					.findViewById(R.id.item_look_logistics_lls);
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
		MyOrderLookLogisticsInfoduotiaos s = list.get(pos);

		holder.state_tv.setText(s.getSstatus());
		holder.number_tv.setText(s.getSexpress_name() + ":" + s.getSlogi_code());
		holder.info_tv.setText(s.getSlastevent());
		holder.numbers_tv.setText("共" + s.getCount() + "件商品");
		// The position is stored on ll so the listener can read it at click time, which resolves
		// the parcel bound to this row when it is tapped, even after recycling.
		holder.ll.setTag(pos);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nlogi_id = list.get((Integer) v.getTag()).getNlogi_id();
				Intent intent = new Intent(act, LookLogisticsActivity.class);
				intent.putExtra("norder_id", norder_id);
				intent.putExtra("nlogi_id",
						list.get((Integer) v.getTag()).getNlogi_id());
				// type is the same fixed string for every row.
				intent.putExtra("type", "多个");
				act.startActivity(intent);
			}
		});

		// A null status throws here, because a switch on a String dereferences it. Any status
		// other than the three known ones leaves the icon from the row's previous binding.
		switch (s.getSstatus()) {
		case "运输途中":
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

		// A new grid adapter is made on each bind and filled from getProlist through addAll, so a
		// null prolist throws NullPointerException.
		gvAapter = new MyOrderLookLogisticsGvAapter(act);
		gvAapter.addSubList(s.getProlist());
		holder.logistics_gv.setAdapter(gvAapter);
		return v;
	}

	public List<MyOrderLookLogisticsInfoduotiaos> getList() {
		return list;
	}

	/**
	 * Replaces the list reference itself. The click handler reads this field at tap time, so taps
	 * after setList resolve against the new list.
	 */
	public void setList(List<MyOrderLookLogisticsInfoduotiaos> list) {
		this.list = list;
	}

}
