/*
 * Shows order rows with the branch user's name and avatar, the order time, the number of detail
 * items, and a nested MyListView that lists them. Each getView binds one
 * MydistributionsShoppingActivitysInfo and builds a new MydistributionsShoppinginsLvAdapter from
 * its detail list, so the two adapters together form a two-level list. Entries arrive through
 * addSubList, and the caller must notify the view after adding or clearing because neither method
 * does.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionsShoppingActivitysInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MydistributionsShoppingsLvAdapter extends BaseAdapter{

	private LayoutInflater inflater=null;
	private Activity act=null;
	
	public MydistributionsShoppingsLvAdapter(Activity act) {
		this.inflater =  LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<MydistributionsShoppingActivitysInfo>();
	}
	
	public void addSubList(List<MydistributionsShoppingActivitysInfo> sub){
		list.addAll(sub);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	/**
	 * Initialised in the constructor and read by getCount and getView without null checks.
	 */
	private List<MydistributionsShoppingActivitysInfo> list;
	/**
	 * Replaced on every bind, so it only refers to the inner adapter of the last row bound.
	 */
	private MydistributionsShoppinginsLvAdapter lvAdapter;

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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// A new row stores its holder as the view's tag; a recycled row gets its child views back
		// from that tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_distributionsshoppings, null);
			holder=new Holder();
			holder.iv=(CircleImageView) convertView.findViewById(R.id.item_distributionshoppings_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_distributionshoppings_name_tv);
			holder.time_tv=(TextView) convertView.findViewById(R.id.item_distributionshoppings_time_tv);
			holder.number_tv=(TextView) convertView.findViewById(R.id.item_distributionshoppings_number_tv);
			holder.lv=(MyListView) convertView.findViewById(R.id.item_distributionshoppings_lv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		MydistributionsShoppingActivitysInfo info=list.get(position);
		holder.name_tv.setText(info.getSbranch_uname());
		LoadImageUtils.loadImage(act, info.getSbranck_head(), holder.iv);
		// The order time follows the 下单于 prefix and a single space.
		holder.time_tv.setText("下单于 "+info.getDorder_time());
		// Shows the number of detail entries with the 件商品 suffix; for example, four entries give
		// "4件商品".
		holder.number_tv.setText(info.getDetail_list().size()+"件商品");
		// A new inner adapter on every bind means a recycled row lists only the current entry's
		// items, not those of its previous position.
		lvAdapter=new MydistributionsShoppinginsLvAdapter(act);
		lvAdapter.addSubList(info.getDetail_list());
		holder.lv.setAdapter(lvAdapter);
		return convertView;
	}
	
	public class Holder{
		private CircleImageView iv;
		private TextView name_tv,time_tv,number_tv;
		private MyListView lv;
	}

}
