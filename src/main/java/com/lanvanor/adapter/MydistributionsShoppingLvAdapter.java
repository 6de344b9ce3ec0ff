/*
 * Shows a list of order entries, each row with its order time, a count of its detail items and a
 * nested MyListView that lists those items. Each getView builds a new
 * MydistributionsShoppinginLvAdapter from the bound entry's detail list and sets it on the row's
 * nested list view. addSubList and clear do not notify observers, so the caller must call
 * notifyDataSetChanged after changing the entries.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionsShoppingInfo;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MydistributionsShoppingLvAdapter extends BaseAdapter{

	private LayoutInflater inflater=null;
	private Activity act=null;
	
	public MydistributionsShoppingLvAdapter(Activity act) {
		this.inflater =  LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<MydistributionsShoppingInfo>();
	}
	
	public void addSubList(List<MydistributionsShoppingInfo> sub){
		list.addAll(sub);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	/**
	 * Created in the constructor, so getCount and getView can read it without a null check.
	 */
	private List<MydistributionsShoppingInfo> list;
	/**
	 * Overwritten on every getView call, so it only refers to the nested adapter of the row bound
	 * most recently.
	 */
	private MydistributionsShoppinginLvAdapter lvAdapter;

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
		// A newly inflated row gets a holder stored as its tag; a recycled row reads that holder
		// back and skips the findViewById lookups.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_distribution_shopping, null);
			holder=new Holder();
			holder.time_tv=(TextView) convertView.findViewById(R.id.item_distribution_shopping_time_tv);
			holder.number_tv=(TextView) convertView.findViewById(R.id.item_distribution_shopping_number_tv);
			holder.number_lv=(MyListView) convertView.findViewById(R.id.item_distribution_shopping_number_lv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		MydistributionsShoppingInfo info=list.get(position);
		holder.time_tv.setText(info.getDorder_time());
		// The count is the size of the detail list followed by the 件商品 suffix; for example, three
		// entries give "3件商品".
		holder.number_tv.setText(info.getDetail_list().size()+"件商品");
		// A fresh adapter per bind keeps a recycled row from showing the detail items of the entry
		// it showed before.
		lvAdapter=new MydistributionsShoppinginLvAdapter(act);
		lvAdapter.addSubList(info.getDetail_list());
		holder.number_lv.setAdapter(lvAdapter);
		return convertView;
	}
	
	public class Holder{
		private TextView time_tv,number_tv;
		private MyListView number_lv;
	}

}
