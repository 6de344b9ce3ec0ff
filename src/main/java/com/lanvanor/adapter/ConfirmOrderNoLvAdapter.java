/*
 * Binds read-only rows for order items that can't be shipped: each row shows the product image,
 * name and spec, with a fixed out-of-stock notice where the price would be. There are no click
 * handlers, so the rows only display what addSubList supplied.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ConfirmOrderNoProlist;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderNoLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	public List<ConfirmOrderNoProlist> list;
	private Holder holder;
	private Activity act = null;

	private Handler mHandler;
	private ShoppingCartData sData;
	private int quantity;
	private String isCards;//是否是刷卡提货
	
	public ConfirmOrderNoLvAdapter(Activity act, Handler mHandler) {

		inflater = LayoutInflater.from(act);
		this.act = act;

		list = new ArrayList<ConfirmOrderNoProlist>();
		this.mHandler = mHandler;
		sData = new ShoppingCartData();
	}

	/**
	 * Appends rows without clearing existing ones; call clear first to replace the contents.
	 */
	public void addSubList(List<ConfirmOrderNoProlist> list,String isCards) {

		this.isCards=isCards;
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	/**
	 * Rows are recycled through the Holder in the view tag, so only the text and image are set per
	 * bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_confirm_no, null);
			holder = new Holder();

			holder.iv = (OvalImageView) convertView
					.findViewById(R.id.item_confirm_iv);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_name_tv);
			holder.rule_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_rule_tv);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.item_confirm_money_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ConfirmOrderNoProlist cp = list.get(position);
		cp.getSpro_name();
		LoadImageUtils.loadImage(act, cp.getSface_img(), holder.iv);
		holder.name_tv.setText(cp.getSpro_name());
		holder.rule_tv.setText(cp.getSpp_des());
		// The money field carries a fixed notice instead of a price for every row.
		holder.money_tv.setText("抱歉，该商品在您当前是收货地址内已无库存");

		return convertView;
	}

	public class Holder {

		private OvalImageView iv;
		private TextView name_tv, rule_tv, money_tv;

	}

}
