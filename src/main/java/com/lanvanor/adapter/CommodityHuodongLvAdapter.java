/*
 * Lists promotion entries, each showing an amount or label, a title and an end date. Rows are
 * added through addSubList and removed through clear, and neither call notifies the list view.
 * getView reuses the cached Holder of a recycled row and picks the amount text from the entry's
 * activity type.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityHuodong;

import java.util.ArrayList;
import java.util.List;

public class CommodityHuodongLvAdapter extends BaseAdapter{
	
	private List<CommodityHuodong> list;

	private LayoutInflater inflater = null ;
	private Activity act = null;
	public CommodityHuodongLvAdapter(Activity act){
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<CommodityHuodong>();
	}

	public void addSubList(List<CommodityHuodong> addList){
		this.list.addAll(addList);
	}

	public void clear(){
		if(this.list != null && this.list.size()>0){
			this.list.clear();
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
			Holder holder = null ;
			if(view == null){
				view = inflater.inflate(R.layout.item_commodity_youhui, null);
				holder = new Holder();
				holder.money_tv = (TextView) view.findViewById(R.id.item_commodity_youhui_money_tv);
				holder.money1_tv = (TextView) view.findViewById(R.id.item_commodity_youhui_money1_tv);
				holder.money2_tv = (TextView) view.findViewById(R.id.item_commodity_youhui_money2_tv);
				holder.money_left = (TextView) view.findViewById(R.id.item_commodity_youhui_money_left);
				view.setTag(holder);
			}else{
				holder = (Holder) view.getTag();
			}
			CommodityHuodong youhuiInfo = list.get(position);
			// This view is reset on every bind because the 包邮 branch hides it, and a recycled row
			// may still carry that GONE state.
			holder.money_left.setVisibility(View.VISIBLE);

			// A null activity type throws NullPointerException here. A type matching none of the
			// three branches leaves money_tv and money1_tv unchanged. For 打折 with a rate of 8, the
			// amount reads "8折".
			if(youhuiInfo.getSact_type().equals("打折")){
				holder.money_tv.setText(youhuiInfo.getNdiscount_rate()+"折");
				holder.money1_tv.setText(youhuiInfo.getTitle());
			}else if(youhuiInfo.getSact_type().equals("满减")) {
				holder.money_tv.setText(youhuiInfo.getNreduct_amount());
				holder.money1_tv.setText(youhuiInfo.getTitle());
			}else if(youhuiInfo.getSact_type().equals("包邮")){
				holder.money_tv.setText("包邮");
				holder.money1_tv.setText(youhuiInfo.getTitle());
				holder.money_left.setVisibility(View.GONE);
			}

			holder.money2_tv.setText("有效期至"+youhuiInfo.getDend_time());
		return view;
	}

	public List<CommodityHuodong> getList() {
		return list;
	}

	/**
	 * Replaces the backing list outright, so later addSubList and clear calls act on the list
	 * passed in.
	 */
	public void setList(List<CommodityHuodong> list) {
		this.list = list;
	}

	public class Holder{
		private TextView money_tv,money1_tv,money2_tv,money_left;
	}
}
