/*
 * Lists recommended brands from a JSONArray, each row showing a brand name and picture. On its
 * first call getView turns the array into MaterlaicrcleHuayishiInfo objects and reads from that
 * cache afterwards, while getCount still counts the array itself. Tapping a row either opens the
 * brand detail screen or, when isPinpai is non-empty, passes the brand id on through
 * GlobalParams.nbrand_id and a HUAYISHI broadcast.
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

import com.lanvanor.activity.OptimizingbrandDetailsActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterlaicrcleHuayishiInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrcleHuayishiLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private JSONArray array;

	/**
	 * Filled lazily in getView; once it is non-empty it is not rebuilt, so later changes to array
	 * are not picked up.
	 */
	private List<MaterlaicrcleHuayishiInfo> Homecatalistlist = new ArrayList<MaterlaicrcleHuayishiInfo>();
	private String isPinpai="";

	public MaterlaicrcleHuayishiLvAdapter(Activity act, JSONArray array,String isPinpai) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.array = array;
		this.isPinpai = isPinpai;
	}

	@Override
	public int getCount() {
		return array.length();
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
		Holder hold = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_materlaicrcle_tuijian, null);
			hold = new Holder();
			hold.tuijian_ll = (LinearLayout) convertView.findViewById(R.id.item_materlaicrcle_tuijian_ll);
			hold.tuijian_iv = (ImageView) convertView.findViewById(R.id.item_materlaicrcle_tuijian_iv);
			hold.tuijian_tv = (TextView) convertView.findViewById(R.id.item_materlaicrcle_tuijian_tv);
			convertView.setTag(hold);
		} else
			hold = (Holder) convertView.getTag();


		// While Homecatalistlist is empty, each parsed object is appended to it. get(position) below
		// assumes entries are added in array order.
		if (Homecatalistlist.isEmpty()) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject object;
			try {
				object = array.getJSONObject(i);
				MaterlaicrcleHuayishiInfo info = new MaterlaicrcleHuayishiInfo();
				info.jsonToObj(object);
				Homecatalistlist.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
				// A failed object still takes a slot, as an empty info, so index i in the cache
				// matches index i in the array.
				Homecatalistlist.add(new MaterlaicrcleHuayishiInfo());
			}
		}
		}
		// Final so that the click listener below keeps the entry for this binding.
		final MaterlaicrcleHuayishiInfo info = Homecatalistlist.get(position);

		hold.tuijian_tv.setText(info.getSbrand_name());
		LoadImageUtils.loadImage(act, info.getSbrand_pic(), hold.tuijian_iv);


		hold.tuijian_ll.setTag(position);
		hold.tuijian_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cleared first, so opening the detail screen never leaves an earlier brand id in
				// the global.
				GlobalParams.nbrand_id ="";

				if(isPinpai.equals("")){
					Intent intent = new Intent(act,
							OptimizingbrandDetailsActivity.class);
					intent.putExtra("nbrand_id", info.getNbrand_id());
					act.startActivity(intent);

				}else{
					// The broadcast carries no extras, so a receiver of HUAYISHI has to read the
					// id from this global.
					GlobalParams.nbrand_id = info.getNbrand_id();
					Intent intent1 =new Intent(GlobalParams.HUAYISHI);
					act.sendBroadcast(intent1);
				}


			}
		});

		return convertView;
	}

	public class Holder {

		private LinearLayout tuijian_ll;
		private ImageView tuijian_iv;
		private TextView tuijian_tv;

	}

}
