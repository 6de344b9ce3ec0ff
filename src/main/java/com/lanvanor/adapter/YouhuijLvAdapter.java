/*
 * Shows a list of order coupons with amount, threshold, name and validity period, styled by
 * whether the batch was marked usable. The caller fills it through addSubList, which appends. It
 * tracks the chosen row through setSelect, which getView reads to draw the selected mark.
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
import com.lanvanor.mode.ConfrimOrderYouhuiInfo;

import java.util.ArrayList;
import java.util.List;

public class YouhuijLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<ConfrimOrderYouhuiInfo> list;
	/**
	 * -1 means no row is marked, since positions start at 0.
	 */
	private int select = -1;
	/**
	 * Compared against "可用" in getView; any other value gives the unusable styling.
	 */
	private String iskeyong = "";

	public YouhuijLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<ConfrimOrderYouhuiInfo>();
	}

	public void addSubList(List<ConfrimOrderYouhuiInfo> subList, String k) {
		// Appends without clearing, and the flag k applies to every row, including rows added by
		// earlier calls; call clear first to replace the list.
		list.addAll(subList);
		iskeyong = k;
	}

	// 清空list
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
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelect() {
		return select;
	}

	/**
	 * Only stores the index; the caller must refresh the list for the mark to move.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	/**
	 * Returns the live list, so changes made through it affect the rows.
	 */
	public List<ConfrimOrderYouhuiInfo> getList() {
		return list;
	}

	public void setList(List<ConfrimOrderYouhuiInfo> list) {
		this.list = list;
	}

	public class Holder {
		private LinearLayout item_youhuij_ll;
		private TextView item_youhuij_money_tv;
		private TextView item_youhuij_shuoming_tv;
		private TextView item_youhuij_content_tv;
		private TextView item_youhuij_time_tv;
		private ImageView item_youhuij_iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_youhuij, null);
			holder = new Holder();
			holder.item_youhuij_ll = (LinearLayout) convertView
					.findViewById(R.id.item_youhuij_ll);
			holder.item_youhuij_money_tv = (TextView) convertView
					.findViewById(R.id.item_youhuij_money_tv);
			holder.item_youhuij_shuoming_tv = (TextView) convertView
					.findViewById(R.id.item_youhuij_shuoming_tv);
			holder.item_youhuij_content_tv = (TextView) convertView
					.findViewById(R.id.item_youhuij_content_tv);
			holder.item_youhuij_time_tv = (TextView) convertView
					.findViewById(R.id.item_youhuij_time_tv);
			holder.item_youhuij_iv = (ImageView) convertView
					.findViewById(R.id.item_youhuij_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ConfrimOrderYouhuiInfo info = list.get(position);
		if (iskeyong.equals("可用")) {
			holder.item_youhuij_ll.setBackgroundResource(R.drawable.youhuij_keyong);
			// Only the row at select shows the selected icon; every other usable row gets the
			// empty one.
			if (select == position) {
				holder.item_youhuij_iv.setImageResource(R.drawable.common_select);
			} else {
				holder.item_youhuij_iv.setImageResource(R.drawable.common_noselect);
			}
		} else {
			holder.item_youhuij_ll.setBackgroundResource(R.drawable.youhuij_bukeyong);
		}
		holder.item_youhuij_money_tv.setText(info.getNreduct_amount());
		// A threshold of 100 shows as "满100使用".
		holder.item_youhuij_shuoming_tv.setText("满" + info.getNfull_amount() + "使用");
		holder.item_youhuij_content_tv.setText(info.getScoupon_name());
		// The period is shown as start-end, exactly as the info gives it, with no formatting.
		holder.item_youhuij_time_tv.setText(info.getDstart_time() + "-"
				+ info.getDend_time());

		return convertView;
	}

}
