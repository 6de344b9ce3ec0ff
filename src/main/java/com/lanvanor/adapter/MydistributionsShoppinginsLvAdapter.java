/*
 * Lists the detail items of one order row for MydistributionsShoppingsLvAdapter, which creates one
 * instance per bound row and fills it through addSubList. Each row reuses the
 * item_distribution_shopping_in layout to show an image, a title, a subtitle and an amount with a
 * plus prefix. The is_meal flag decides whether meal fields or product fields supply the image and
 * texts. The entry list changes only through addSubList and clear, and neither notifies the view,
 * so the caller must do that after changing the entries.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionsShoppingActivitysInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MydistributionsShoppinginsLvAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	private Activity act=null;
	
	public MydistributionsShoppinginsLvAdapter(Activity act) {
		this.inflater =  LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<MydistributionsShoppingActivitysInfos>();
	}
	/**
	 * Appends to the entries already present; the outer adapter calls it once on a newly built
	 * instance.
	 */
	public void addSubList(List<MydistributionsShoppingActivitysInfos> sub){
		list.addAll(sub);
	}
	
	/**
	 * Does nothing when the list is already empty; otherwise it removes all entries.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	private List<MydistributionsShoppingActivitysInfos> list;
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
		// On first inflation the holder caches the row's child views as the view's tag; recycled
		// rows reuse it instead of searching the layout again.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_distribution_shopping_in, null);
			holder=new Holder();
			holder.iv=(OvalImageView) convertView.findViewById(R.id.item_distribution_shopping_in_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_distribution_shopping_name_tv);
			holder.name_tvs=(TextView) convertView.findViewById(R.id.item_distribution_shopping_names_tv);
			holder.number_tv=(TextView) convertView.findViewById(R.id.item_distribution_shopping_nunber_tv);
			holder.item_distributionshoppings_lv=(MyListView) convertView.findViewById(R.id.item_distributionshoppings_lv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		MydistributionsShoppingActivitysInfos info=list.get(position);
		// Only the exact value "Y" uses the meal picture, title and subtitle; every other value
		// falls back to the product face image, name and description.
		if(info.getIs_meal().equals("Y")){
			LoadImageUtils.loadImage(act, info.getSmeal_pic(), holder.iv);
			holder.name_tv.setText(info.getSmeal_title());
			holder.name_tvs.setText(info.getSmeal_subtitle());
		}else{
			LoadImageUtils.loadImage(act, info.getSface_img(), holder.iv);
			holder.name_tv.setText(info.getSpro_name());
			holder.name_tvs.setText(info.getSpp_des());
		}
		// The amount is shown after a plus sign; for example, 5 is displayed as "+5".
		holder.number_tv.setText("+"+info.getNdis_amount());
		return convertView;
	}
	
	public class Holder{
		private OvalImageView iv;
		private TextView name_tv,name_tvs,number_tv;
		private MyListView item_distributionshoppings_lv;
	}

}
