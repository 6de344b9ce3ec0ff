/*
 * Binds a single-choice list of titled options, where a select icon marks the row whose index
 * equals selectItem. Callers fill it through addSubList or setProvince_list and change the choice
 * with setSelectItem.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.ConfirmQuehuoInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfrimQuehuoAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<ConfirmQuehuoInfo> province_list;
	private Context context;
	/**
	 * -1 means nothing is chosen, so every row starts with the unselected icon.
	 */
	private int selectItem = -1;

	public ConfrimQuehuoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		province_list = new ArrayList<ConfirmQuehuoInfo>();
	}

	/**
	 * Appends to the current options; the list is never cleared here.
	 */
	public void addSubList(List<ConfirmQuehuoInfo> list) {
		province_list.addAll(list);
	}

	public void clear() {
		if (province_list != null && province_list.size() > 0) {
			province_list.clear();
		}
	}

	@Override
	public int getCount() {
		return province_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ConfirmQuehuoInfo> getProvince_list() {
		return province_list;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_quehuo_list, null);
			holder = new Holder();
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.city_list_tv);
			holder.selectIv = (ImageView) convertView
					.findViewById(R.id.city_list_iv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ConfirmQuehuoInfo mCi = province_list.get(position);
		holder.nameTv.setText(mCi.getTitle());
		// Both icons are set on every bind, so recycled rows show the current selection.
		if (selectItem == position) {
			holder.selectIv.setImageResource(R.drawable.common_select);
		} else {
			holder.selectIv.setImageResource(R.drawable.common_select_cbs);
		}
		return convertView;
	}

	/**
	 * Replaces the backing reference with the caller's list, so the caller's later changes to that
	 * list appear after the next refresh.
	 */
	public void setProvince_list(List<ConfirmQuehuoInfo> province_list) {
		this.province_list = province_list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public class Holder {
		private TextView nameTv;
		private ImageView selectIv;
	}

}
