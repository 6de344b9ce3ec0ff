/*
 * Lists coupon entries, showing for each an amount, a description and an end date. addSubList and
 * clear change the backing list without notifying the view, and getView reuses the Holder cached
 * on a recycled row.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityYouhuiInfo;

import java.util.ArrayList;
import java.util.List;

public class CommodityYouhuiLvAdapter extends BaseAdapter{
	
	private List<CommodityYouhuiInfo> list;

	private LayoutInflater inflater = null ;
	private Activity act = null;
	public CommodityYouhuiLvAdapter(Activity act){
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<CommodityYouhuiInfo>();
	}

	public void addSubList(List<CommodityYouhuiInfo> addList){
		this.list.addAll(addList);
	}

	public void clear(){
		// Clearing is skipped when the list is null or already empty.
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
				view.setTag(holder);
			}else{
				holder = (Holder) view.getTag();
			}
			CommodityYouhuiInfo youhuiInfo = list.get(position);

			// Only 打折 is shown as a rate; every other type takes the else branch. Example: a full
			// amount of 100 and a reduction of 20 give money_tv "20" and money1_tv "满100减20".
			if(youhuiInfo.getSact_type().equals("打折")){
				holder.money_tv.setText(youhuiInfo.getNdiscount_rate()+"折");
				holder.money1_tv.setText(youhuiInfo.getTitle());
			}else{
				holder.money_tv.setText(youhuiInfo.getNreduct_amount());
				holder.money1_tv.setText("满"+youhuiInfo.getNfull_amount()+"减"+youhuiInfo.getNreduct_amount());
			}

			holder.money2_tv.setText("有效期至"+youhuiInfo.getDend_time());
		return view;
	}

	/**
	 * Returns the live backing list, so changes made through it show up on the next refresh.
	 */
	public List<CommodityYouhuiInfo> getList() {
		return list;
	}

	public void setList(List<CommodityYouhuiInfo> list) {
		this.list = list;
	}

	public class Holder{
		private TextView money_tv,money1_tv,money2_tv;
	}
}
