/*
 * Binds a JSONArray of entries to list rows, each showing a title and an image, and opens
 * TaocanDetailsActivity for the tapped row. The constructor only stores the array. Each getView
 * call parses every element into MaterlaicrcleTaocanInfo objects held in Homecatalistlist, then
 * reads the entry at the row's position. The row's position is stored as the tag of its clickable
 * layout, and the click handler uses that tag to look up nmeal_id in the same shared list.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.TaocanDetailsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterlaicrcleTaocanInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类介绍：素材圈套餐适配器
 * 
 */
public class MaterlaicrcleTaocanLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<MaterlaicrcleTaocanInfo> Homecatalistlist = new ArrayList<MaterlaicrcleTaocanInfo>();
	/**
	 * Sent unchanged with every click as the ninfo_id extra.
	 */
	private String infos = "";
	public MaterlaicrcleTaocanLvAdapter(Activity act, JSONArray array, String infos) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		// The array is stored by reference and kept unparsed, so getCount and getView see any
		// later changes the caller makes to it.
		this.array = array;
		this.infos = infos;

	}
	
	private JSONArray array;

	/**
	 * The row count comes from the raw array length, not from Homecatalistlist, so it is known
	 * before any row has been parsed.
	 */
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself rather than the entry; row data lives only in
		// Homecatalistlist.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final Holder holder;
		// A new row is inflated and its three views are looked up once, then cached in a Holder
		// tag so recycled rows skip findViewById.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.item_materlaicrcle_tuijian, null);
			holder = new Holder();
			holder.tuijian_ll = (LinearLayout) convertView.findViewById(R.id.item_materlaicrcle_tuijian_ll);
			holder.tuijian_iv = (ImageView) convertView.findViewById(R.id.item_materlaicrcle_tuijian_iv);
			holder.tuijian_tv = (TextView) convertView.findViewById(R.id.item_materlaicrcle_tuijian_tv);
			convertView.setTag(holder);
			
		} else 
		{
			holder = (Holder) convertView.getTag();
		}
		array.toString();
		array.length();
		// Clearing first stops the list from growing by array.length() on every call, since the
		// whole array is reparsed each time a row is bound. An element that throws JSONException
		// is logged and left out.
		Homecatalistlist.clear();
		for (int i = 0; i < array.length(); i++) 
		{
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				MaterlaicrcleTaocanInfo info = new MaterlaicrcleTaocanInfo();
				
				info.jsonToObj(jsonObject);
				
				Homecatalistlist.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Indexes the rebuilt list by row position: position 2 of a three-element array gives the
		// third parsed entry.
		MaterlaicrcleTaocanInfo taocanInfo = Homecatalistlist.get(position);
		
		holder.tuijian_tv.setText(taocanInfo.getSmeal_title());
		LoadImageUtils.loadImage(act, taocanInfo.getSpic(), holder.tuijian_iv);
		
		
		
		// The listener reads the position back from the view at click time, so a recycled view
		// opens the row it is currently bound to.
		holder.tuijian_ll.setTag(position);
		holder.tuijian_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act,TaocanDetailsActivity.class);
				intent.putExtra("nmeal_id", Homecatalistlist.get((Integer) v.getTag()).getNmeal_id());
				// quanjian is always sent as an empty string.
				intent.putExtra("quanjian", "");
				intent.putExtra("ninfo_id", infos);
				act.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	public class Holder 
	{
		private LinearLayout tuijian_ll;
		private TextView tuijian_tv;
		private ImageView tuijian_iv;
	}
}
