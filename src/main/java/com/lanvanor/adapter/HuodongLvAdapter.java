/*
 * BaseAdapter that lists HuodongInfo discount rows from item_huodong: each row shows the sub name,
 * a "-¥" amount and a selected or unselected icon. addSubList appends items and also stores two
 * strings that apply to every row, and setSelect marks one index as selected. The caller must call
 * notifyDataSetChanged after any of these calls for the rows to refresh.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.HuodongInfo;

import java.util.ArrayList;
import java.util.List;

public class HuodongLvAdapter extends BaseAdapter
{
	private List<HuodongInfo> list;

	private LayoutInflater inflater = null;

	private Activity act = null;

	/**
	 * -1 matches no row, because positions start at 0.
	 */
	private int select = -1;

	private String huodong_id,huodong_price2;

	public HuodongLvAdapter(Activity act)
	{
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<HuodongInfo>();
	}

	/**
	 * The two strings are overwritten on each call, so the last batch's values apply to every row,
	 * including rows added earlier.
	 */
	public void addSubList(List<HuodongInfo> list,String huodong_id,String huodong_price2)
	{
		this.huodong_id = huodong_id;
		this.huodong_price2 = huodong_price2;
		this.list.addAll(list);
	}

	public void clear()
	{
		if (this.list != null && this.list.size() > 0)
		{
			this.list.clear();
		}
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the index, not the HuodongInfo; the entry is available through getList().
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public List<HuodongInfo> getList()
	{
		return list;
	}

	public int getSelect()
	{
		return select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder = null;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_huodong, null);
			holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_huodong_tv);
			holder.tvs = (TextView) convertView.findViewById(R.id.item_huodong_tvs);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_huodong_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		HuodongInfo info = list.get(position);
		holder.tv.setText(info.getSsub_name());
		// The icon is reset to unselected first because a recycled convertView may still show the
		// selected one.
		holder.iv.setImageResource(R.drawable.common_noselect);

			// When getSact_type() equals this fixed literal, the amount shown is huodong_price2
			// from addSubList rather than the row's own reduct amount; for example, a
			// huodong_price2 of "8" shows "-¥8".
			if (info.getSact_type().equals("包邮")){
				holder.tvs.setText("-¥"+huodong_price2);
			}else{
				holder.tvs.setText("-¥"+info.getNreduct_amount());
			}



			// An is_diejia of "Y" or a match with select turns the icon on; for example, with
			// select 2, row 2 shows selected even when its is_diejia is "N".
			if (info.getIs_diejia().equals("Y")){
				holder.iv.setImageResource(R.drawable.common_select);
			}

			if (select == position){
				holder.iv.setImageResource(R.drawable.common_select);
			}

		return convertView;
	}

	public void setList(List<HuodongInfo> list)
	{
		this.list = list;
	}

	public void setSelect(int select)
	{
		this.select = select;
	}

	public class Holder
	{
		private TextView tv,tvs;
		private ImageView iv;

	}

}
