/*
 * Shows a list of place names with a check mark on at most one row, the one whose position equals
 * selectItem. Rows come only from addSubList, since the constructor's list argument is not stored.
 * The caller sets the selection with setSelectItem and then refreshes the list view to redraw the
 * marks.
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
import com.lanvanor.mode.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonCityAdapter extends BaseAdapter{
	
	private List<AddressInfo> province_list;

	private LayoutInflater inflater = null ;
	private Context context;
	/**
	 * A value of -1 means no row is selected, because no position equals it.
	 */
	private int selectItem = -1;
	public CommonCityAdapter(Context context,List<AddressInfo> list){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.province_list = new ArrayList<AddressInfo>();
	}

	public void addSubList(List<AddressInfo> addList){
		this.province_list.addAll(addList);
	}

	public void clear(){
		if(this.province_list != null && this.province_list.size()>0){
			this.province_list.clear();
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
			Holder holder = null ;
			if(view == null){
				view = inflater.inflate(R.layout.common_city_list, null);
				holder = new Holder();
				holder.nameTv = (TextView) view.findViewById(R.id.city_list_tv);
				holder.selectIv = (ImageView) view.findViewById(R.id.city_list_iv);
				view.setTag(holder);
			}else{
				holder = (Holder) view.getTag();
			}
			AddressInfo province1 = province_list.get(position);
			
			holder.nameTv.setText(province1.getName());
			// Both branches set visibility because a recycled row may still show the mark from its
			// previous position.
			if(this.selectItem == position){
				holder.selectIv.setVisibility(ImageView.VISIBLE);
			}else{
				holder.selectIv.setVisibility(ImageView.GONE);
			}
		return view;
	}

	
	
	public int getSelectItem() {
		return selectItem;
	}



	/**
	 * Only stores the index; nothing is redrawn until the adapter is notified.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}



	public class Holder{
		private TextView nameTv;
		private ImageView selectIv;
	}
}
