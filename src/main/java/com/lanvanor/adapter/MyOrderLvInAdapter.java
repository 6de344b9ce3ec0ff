/*
 * Renders the goods of an order, one row per MyOrderInfos, choosing between a set-meal form and a
 * single-product form inside the same row. Set-meal rows show the meal title and one line per
 * component with its description and quantity, and hide the single spec text. Other rows show the
 * product name and spec and hide the component text. Both forms show the image, sale price and
 * quantity, a status badge for one specific status, and a refunded-amount line when that amount is
 * above a small threshold.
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
import com.lanvanor.mode.MyOrderInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLvInAdapter extends BaseAdapter {
	private List<MyOrderInfos> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyOrderLvInAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyOrderInfos>();
	}

	public void addSubList(List<MyOrderInfos> list) {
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
		private OvalImageView imageView;
		private TextView name_tv, rule_tv, money_tv, number_tv, states,
				item_order_in_sfmoney_tv, item_order_in_rule_tvs,item_order_in_rule_tvss;
		private LinearLayout ll;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		Holder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_order_in, null);
			holder = new Holder();
			holder.ll = (LinearLayout) v.findViewById(R.id.item_order_in_ll);
			holder.imageView = (OvalImageView) v
					.findViewById(R.id.item_order_in_iv);
			holder.name_tv = (TextView) v
					.findViewById(R.id.item_order_in_name_tv);
			holder.rule_tv = (TextView) v
					.findViewById(R.id.item_order_in_rule_tv);
			holder.money_tv = (TextView) v
					.findViewById(R.id.item_order_in_money_tv);
			holder.number_tv = (TextView) v
					.findViewById(R.id.item_order_in_number_tv);
			holder.states = (TextView) v
					.findViewById(R.id.item_order_in_stateS_tv);
			holder.item_order_in_sfmoney_tv = (TextView) v
					.findViewById(R.id.item_order_in_sfmoney_tv);
			holder.item_order_in_rule_tvs = (TextView) v
					.findViewById(R.id.item_order_in_rule_tvs);
			holder.item_order_in_rule_tvss = (TextView) v
					.findViewById(R.id.item_order_in_rule_tvss);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		MyOrderInfos s = list.get(pos);
		// Shows the quantity with a × prefix, so 2 becomes ×2.
		holder.number_tv.setText("×" + s.getNnum());
		// equals is called on getSstatus(), so a null status throws. Any other status hides the
		// badge with GONE, so it takes no space.
		if (s.getSstatus().equals("退款中")) {
			holder.states.setVisibility(View.VISIBLE);
			holder.states.setText("退款中");
		} else {
			holder.states.setVisibility(View.GONE);
		}

		String rule = "";
		// A null getSmeal_pro() throws here; an empty one takes the single-product branch.
		if (!s.getSmeal_pro().equals("") && s.getSmeal_pro().size() > 0) {
			LoadImageUtils.loadImage(act, s.getSface_img(), holder.imageView);
			holder.name_tv.setText(s.getSmeal_title());
			holder.rule_tv.setVisibility(View.GONE);
			holder.item_order_in_sfmoney_tv
					.setText("¥" + s.getNsale_price());
			// Builds one line per component as description×quantity plus a newline. Components A
			// with 1 and B with 2 give "A×1\nB×2\n", ending with a newline.
			for (int i = 0; i < s.getSmeal_pro().size(); i++) {
				rule = rule + s.getSmeal_pro().get(i).getSpp_des() + "×"
						+ s.getSmeal_pro().get(i).getNnum() + "\n";
			}
			holder.item_order_in_rule_tvs.setVisibility(View.VISIBLE);
			holder.item_order_in_rule_tvs.setText(rule);
		} else {

			// Hiding the component text keeps a recycled set-meal row from leaving its component
			// lines visible.
			holder.item_order_in_rule_tvs.setVisibility(View.GONE);

			LoadImageUtils.loadImage(act, s.getSface_img(), holder.imageView);
			holder.item_order_in_sfmoney_tv.setText("¥" + s.getNsale_price());
			holder.name_tv.setText(s.getSpro_name());
			holder.rule_tv.setVisibility(View.VISIBLE);
			holder.rule_tv.setText(s.getSpp_des());

		}
		
		// Float.parseFloat throws on null or non-numeric text. Values of 0.009 or less, such as
		// 0.00 or 0.005, hide the line, while 0.01 shows it.
		if(Float.parseFloat(s.getNsome_price())>0.009){
			holder.item_order_in_rule_tvss.setVisibility(View.VISIBLE);
			holder.item_order_in_rule_tvss.setText("已主动退款:¥"+s.getNsome_price());
		}else{
			holder.item_order_in_rule_tvss.setVisibility(View.GONE);
		}
		return v;
	}
}
