/*
 * Binds a JSONArray of entries to list rows, each showing a product name and a face image, and
 * opens CommodityDetailsActvity when a row is tapped. Nothing is parsed up front. Every getView
 * call turns the whole array into MaterlaicrcleTuijianInfo objects in the shared Homecatalistlist
 * and then picks the entry for its position. The position is saved on the clickable layout's tag,
 * and the click handler reads it back to fetch npro_id from that list, sending infos along as
 * ninfo_id.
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

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterlaicrcleTuijianInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类介绍：素材圈推荐适配器
 * 
 */
public class MaterlaicrcleTuijianLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<MaterlaicrcleTuijianInfo> Homecatalistlist = new ArrayList<MaterlaicrcleTuijianInfo>();
	private String infos = "";
	public MaterlaicrcleTuijianLvAdapter(Activity act, JSONArray array, String infos) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		// Only the reference is kept, and getCount and getView read this array directly.
		this.array = array;
		this.infos = infos;

	}
	
	private JSONArray array;

	/**
	 * The count is the raw array length, independent of how many elements have been parsed into
	 * Homecatalistlist.
	 */
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) 
	{
		// Gives back the position, not a MaterlaicrcleTuijianInfo.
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
		// First use of a row inflates the layout and caches its views in a Holder; recycled rows
		// reuse that Holder from the tag.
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
		// The list is emptied and refilled from the full array on each bind, keeping its size at
		// most array.length(). Elements that fail to parse are logged and skipped.
		Homecatalistlist.clear();
		for (int i = 0; i < array.length(); i++) 
		{
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				MaterlaicrcleTuijianInfo info = new MaterlaicrcleTuijianInfo();
				
				info.jsonToObj(jsonObject);
				
				Homecatalistlist.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// For example, binding position 0 reads the entry parsed from the array's first element.
		MaterlaicrcleTuijianInfo tuijianInfo = Homecatalistlist.get(position);
		
		holder.tuijian_tv.setText(tuijianInfo.getSpro_name());
		LoadImageUtils.loadImage(act, tuijianInfo.getSface_img(), holder.tuijian_iv);
		
		
		
		// Storing the position on the view lets the listener find the right entry even after the
		// view is recycled for another row.
		holder.tuijian_ll.setTag(position);
		holder.tuijian_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act,CommodityDetailsActvity.class);
				intent.putExtra("npro_id", Homecatalistlist.get((Integer) v.getTag()).getNpro_id());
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
