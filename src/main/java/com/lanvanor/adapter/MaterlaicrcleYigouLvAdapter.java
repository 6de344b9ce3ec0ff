/*
 * Shows a list of MaterialcirclelistInfo entries that callers append through addSubList and empty
 * with clear. Each row shows the entry's head image, nickname, a labelled apply time, a cover
 * image, a title and a price with a ¥ sign. The cover is the spic_path of the first picture in the
 * entry's piclist, or the video picture URL when that list is empty. Tapping the head image opens
 * MyMaterialcircleActivity for the entry's user, carrying nuser_id and name.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.activity.MyMaterialcircleActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购
* @ClassName: MaterlaicrcleYigouLvAdapter 
*
*
 */
public class MaterlaicrcleYigouLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Created empty in the constructor and never reassigned, so it is never null.
	 */
	private List<MaterialcirclelistInfo> list;
	public MaterlaicrcleYigouLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MaterialcirclelistInfo>();
	}
	/**
	 * Appends in order rather than replacing, so repeated calls accumulate pages. It does not call
	 * notifyDataSetChanged, so the view refreshes only when the caller triggers it. A null
	 * argument makes addAll throw NullPointerException.
	 */
	public void addSubList(List<MaterialcirclelistInfo> list){
		this.list.addAll(list);
	   }
	   /**
	    * Since list is never null, the check only skips clearing when it is already empty. Like
	    * addSubList, this does not notify the view.
	    */
	   public void clear(){
		   if(list!= null && list.size() > 0){
			   list.clear();
		   }
	   }
	public int getCount() 
	{
		// Counts every entry appended since the last clear.
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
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
		// Inflates the row and caches its six views in a Holder; recycled rows take that Holder
		// from the tag instead.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.item_mater_yigou, null);
			holder = new Holder();	
			holder.item_mater_yigou_iv = (ImageView) convertView.findViewById(R.id.item_mater_yigou_iv);
			holder.item_mater_yigou_name_tv = (TextView) convertView.findViewById(R.id.item_mater_yigou_name_tv);
			holder.item_mater_yigou_time_tv = (TextView) convertView.findViewById(R.id.item_mater_yigou_time_tv);
			holder.item_mater_yigou_ivs = (OvalImageView) convertView.findViewById(R.id.item_mater_yigou_ivs);
			holder.item_mater_yigou_content_tv = (TextView) convertView.findViewById(R.id.item_mater_yigou_content_tv);
			holder.item_mater_yigou_money_tv = (TextView) convertView.findViewById(R.id.item_mater_yigou_money_tv);
			
			convertView.setTag(holder);
		} else 
		{
			holder = (Holder) convertView.getTag();
		}
		MaterialcirclelistInfo infos = list.get(position);
		LoadImageUtils.loadImage(act, infos.getShead_img(), holder.item_mater_yigou_iv);
		
		holder.item_mater_yigou_name_tv.setText(infos.getSnick_name());
		holder.item_mater_yigou_time_tv.setText("下单于:"+infos.getDapply_time());
		// Only element 0 of piclist is used. If it lacks spic_path, the JSONException is logged
		// and the cover view is left untouched.
		if(infos.getPiclist().length()!=0)
		{
			JSONArray array = infos.getPiclist();
			try {
				JSONObject jsons =  array.getJSONObject(0);
				LoadImageUtils.loadImage(act, jsons.getString("spic_path"), holder.item_mater_yigou_ivs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			// With no pictures, the video cover URL is loaded instead.
			LoadImageUtils.loadImage(act, infos.getSvideopicurls(), holder.item_mater_yigou_ivs);
		}

		holder.item_mater_yigou_content_tv.setText(infos.getStitle());
		// The price is concatenated as text: if getNprice returns 12.5, the row shows ¥12.5.
		holder.item_mater_yigou_money_tv.setText("¥"+infos.getNprice());
		
		// The listener reads the position from the view at click time, so a recycled row opens the
		// user it currently displays.
		holder.item_mater_yigou_iv.setTag(position);
		holder.item_mater_yigou_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act,MyMaterialcircleActivity.class);
				// Both extras come from the entry at the tagged position in list as it stands when
				// the click happens.
				intent.putExtra("nuser_id", list.get((Integer) v.getTag()).getNuser_id());
				intent.putExtra("name", list.get((Integer) v.getTag()).getSnick_name());
				act.startActivity(intent);
			}
		});
		
		return convertView;
	}
	public class Holder 
	{
		private ImageView item_mater_yigou_iv;
		private TextView item_mater_yigou_name_tv;
		private TextView item_mater_yigou_time_tv;
		private OvalImageView item_mater_yigou_ivs;
		private TextView item_mater_yigou_content_tv;
		private TextView item_mater_yigou_money_tv;
	}
}
