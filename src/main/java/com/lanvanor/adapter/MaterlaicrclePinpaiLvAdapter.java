/*
 * Lists brands from a JSONArray, each row showing a brand name and picture. getView keeps a parsed
 * cache of MaterlaicrcleHuayishiInfo objects and rebuilds it from scratch whenever its size
 * differs from the array length, so an array that gains or loses elements is picked up on the next
 * row drawn. A tap either opens OptimizingbrandDetailsActivity with the brand id or, when isPinpai
 * is non-empty, stores the id in GlobalParams.nbrand_id and sends a HUAYISHI broadcast.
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

public class MaterlaicrclePinpaiLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private JSONArray array;

	private List<MaterlaicrcleHuayishiInfo> Homecatalistlist = new ArrayList<MaterlaicrcleHuayishiInfo>();
	private String isPinpai="";

	public MaterlaicrclePinpaiLvAdapter(Activity act, JSONArray array,String isPinpai) {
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

		// For example, a cache of 10 and an array that now holds 20 do not match, so the cache is
		// cleared and all 20 objects are parsed again; an array of the same length with different
		// contents keeps the old entries.
		if (Homecatalistlist.size() != array.length()) {
		Homecatalistlist.clear();

		for (int i = 0; i < array.length(); i++) {
			JSONObject object;
			try {
				object = array.getJSONObject(i);
				MaterlaicrcleHuayishiInfo info = new MaterlaicrcleHuayishiInfo();
				info.jsonToObj(object);
				Homecatalistlist.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
				// An object that fails to parse still adds an empty entry, which keeps cache
				// positions aligned with the array and keeps the size check meaningful.
				Homecatalistlist.add(new MaterlaicrcleHuayishiInfo());
			}
		}
		}
		final MaterlaicrcleHuayishiInfo info = Homecatalistlist.get(position);

		hold.tuijian_tv.setText(info.getSbrand_name());
		LoadImageUtils.loadImage(act, info.getSbrand_pic(), hold.tuijian_iv);


		hold.tuijian_ll.setTag(position);
		hold.tuijian_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reset before branching, so only the broadcast path leaves a brand id in the
				// global.
				GlobalParams.nbrand_id ="";

				if(isPinpai.equals("")){
					Intent intent = new Intent(act,
							OptimizingbrandDetailsActivity.class);
					intent.putExtra("nbrand_id", info.getNbrand_id());
					act.startActivity(intent);

				}else{
					// The broadcast carries no extras; receivers of HUAYISHI read the id from this
					// global.
					GlobalParams.nbrand_id = info.getNbrand_id();
					Intent intent1 = new Intent(GlobalParams.HUAYISHI);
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
