/*
 * Supplies a grid with three fixed text rows built in the constructor. Each cell inflates
 * item_commodity_details_gv once, and its two child views are cached in a Holder stored as the
 * view tag.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsGvAdapter extends BaseAdapter{
	
	private List<String> list;

	private LayoutInflater inflater = null ;
	private Activity act = null;
	public CommodityDetailsGvAdapter(Activity act){
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		// The list is filled here and never changed afterwards, so getCount is always three.
		this.list = new ArrayList<String>();
		list.add("平常心1");
		list.add("平常心2");
		list.add("平常心3");
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the string at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
			Holder holder = null ;
			// A null view means no recycled cell is available; otherwise the Holder saved in its
			// tag is reused and the findViewById lookups are skipped.
			if(view == null){
				view = inflater.inflate(R.layout.item_commodity_details_gv, null);
				holder = new Holder();
				holder.iv = (OvalImageView) view.findViewById(R.id.item_commodity_details_gv_iv);
				holder.tv = (TextView) view.findViewById(R.id.item_commodity_details_gv_tv);
				view.setTag(holder);
			}else{
				holder = (Holder) view.getTag();
			}
			holder.tv.setText(list.get(position));
		return view;
	}

	public class Holder{
		private OvalImageView iv;
		private TextView tv;
	}
}
