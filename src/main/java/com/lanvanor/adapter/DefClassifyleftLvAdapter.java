/*
 * Backs a category list in a ListView: each row shows a CatilistInfo name, and the row whose index
 * equals selectItem gets the classift_select marker, common_advertising_tv text and a common_bg
 * background, while other rows get the unselected marker, common_three text and a white
 * background. Row views are recycled through a Holder kept in each view's tag. Data arrives
 * through addSubList or setList and the selection through setSelectItem; none of these notify the
 * ListView, so the caller refreshes it afterwards.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CatilistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分类左侧列表的Adapter
 */
public class DefClassifyleftLvAdapter extends BaseAdapter {
	
	// 填充布局
	private LayoutInflater inflater = null;

	// 数据源
	private List<CatilistInfo> list;
	
	// 上下文
	private Context context;
	
	// 选中的position
	private int selectItem = -1;
	
	public DefClassifyleftLvAdapter(Context act) {
		inflater = LayoutInflater.from(act);
		context = act;
		list = new ArrayList<CatilistInfo>();
	}
	
	public class Holder {
		private LinearLayout item_classify_name_ll;// 分类名字布局
		
		private TextView name_tv;// 分类名字
		
		private ImageView iv;// 选中标记
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no recycled row is available, so the child views are looked up
		// once and cached in the tag for later calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_classift_one, null);
			holder = new Holder();
			holder.item_classify_name_ll = (LinearLayout) convertView.findViewById(R.id.item_classify_name_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_classify_name_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_classify_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final CatilistInfo info = list.get(position);
		
		// 分类名字
		holder.name_tv.setText(info.getScata_name());
		
		// Every branch resets icon, text color and background, so a recycled row never keeps
		// another row's selected look; with selectItem at -1 all rows are unselected.
		if (position == selectItem) {
			holder.iv.setImageResource(R.drawable.classift_select);
			holder.name_tv.setTextColor(context.getResources().getColor(R.color.common_advertising_tv));// 选中后的颜色
			holder.item_classify_name_ll.setBackgroundColor(context.getResources().getColor(R.color.common_bg));// 选中背景颜色
		} else {
			holder.iv.setImageResource(R.drawable.classift_no_select);
			holder.name_tv.setTextColor(context.getResources().getColor(R.color.common_three));// 默认的颜色
			holder.item_classify_name_ll.setBackgroundColor(context.getResources().getColor(R.color.common_white));// 默认背景颜色
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the CatilistInfo; the data itself is reached
		// through getList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 
	 * 描述：添加子列表 
	 */
	public void addSubList(List<CatilistInfo> numlist) {
		// Appends to the current list, so two calls without clear show both batches.
		list.addAll(numlist);
	}
	
	/**
	 * 
	 * 描述：更改数据
	 */
	public void setList(List<CatilistInfo> list) {
		// Stores the caller's list reference, so later changes the caller makes to that list
		// appear here too.
		this.list = list;
	}
	
	/**
	 * 
	 * 描述：获取数据
	 */
	public List<CatilistInfo> getList() {
		return list;
	}
	
	/**
	 * 
	 * 描述：清除数据源 
	 */
	public void clear() {
		// The null check covers a list set to null through setList.
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}
	
	/**
	 * 
	 * 描述：获取选中的position 
	 */
	public int getSelectItem() {
		return selectItem;
	}
	
	/**
	 * 
	 * 描述：设置选中的position 
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
