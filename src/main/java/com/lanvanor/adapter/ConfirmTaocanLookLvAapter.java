/*
 * Backs the package-parts list in the confirm-order popup: each row shows a part's spec and "×"
 * count, and the row at selectItem gets a highlight colour. The owning adapter refills it through
 * addSubList and moves the highlight with setSelectItem, then calls notifyDataSetChanged.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.COnfirmOrderLookInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmTaocanLookLvAapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	/**
	 * Starts at 0, so the first row is highlighted, which matches the popup header being filled
	 * from the first part.
	 */
	private int selectItem;

	private List<COnfirmOrderLookInfo> list = new ArrayList<COnfirmOrderLookInfo>();

	public ConfirmTaocanLookLvAapter(Activity act) {

		inflater = LayoutInflater.from(act);
		this.act = act;

		this.selectItem = 0;

	}

	/**
	 * Replaces rather than appends, since it clears the old rows before adding.
	 */
	public void addSubList(List<COnfirmOrderLookInfo> list) {
		this.clear();
		this.list.addAll(list);
	}

	public void clear() {

		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {

		return this.list.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<COnfirmOrderLookInfo> getList() {
		return list;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_confrimtaocanlook,
					null);
			holder = new Holder();

			holder.item_guige_ll = (LinearLayout) convertView
					.findViewById(R.id.item_guige_ll);
			holder.item_guige_name_tv1 = (TextView) convertView
					.findViewById(R.id.item_guige_name_tv1);
			holder.item_guige_name_tv2 = (TextView) convertView
					.findViewById(R.id.item_guige_name_tv2);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}
		COnfirmOrderLookInfo look = this.list.get(position);

		holder.item_guige_name_tv1.setText(look.getSpp_des());
		holder.item_guige_name_tv2.setText("×" + look.getNnum());
		// Both colours are set explicitly so that recycled rows drop an earlier highlight.
		if (position == selectItem) {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(
					R.color.common_advertising_bg));
		} else {
			holder.item_guige_ll.setBackgroundColor(act.getResources().getColor(
					R.color.common_white));
		}

		return convertView;
	}

	/**
	 * Keeps the caller's list itself, so later clear or addSubList calls change that list.
	 */
	public void setList(List<COnfirmOrderLookInfo> list) {
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public class Holder {

		private LinearLayout item_guige_ll;
		private TextView item_guige_name_tv1, item_guige_name_tv2;

	}

}
