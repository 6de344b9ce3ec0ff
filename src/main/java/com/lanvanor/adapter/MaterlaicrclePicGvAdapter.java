/*
 * Shows a grid of pictures whose paths come from a JSONArray. On its first call getView parses the
 * array into MaterlaicrclePicInfo objects, then loads each position's spic_path into the cell's
 * single ImageView. Cells are reused through the Holder stored as the view's tag.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterlaicrclePicInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrclePicGvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private JSONArray array;

	/**
	 * Indexed like the array and kept once filled, so it matches getCount, which reads the array,
	 * only while the array stays unchanged.
	 */
	private List<MaterlaicrclePicInfo> Homecatalistlist = new ArrayList<MaterlaicrclePicInfo>();


	public MaterlaicrclePicGvAdapter(Activity act, JSONArray array) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.array = array;
	}

	@Override
	public int getCount() {
		// Counts the raw array rather than the cache; if the array grows after parsing, positions
		// past the cached size have no entry.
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
			convertView = inflater.inflate(R.layout.item_materlaircle_iv, null);
			hold = new Holder();
			hold.item_commodity_details_gv_iv = (ImageView) convertView.findViewById(R.id.item_commodity_details_gv_iv);
			convertView.setTag(hold);
		} else
			hold = (Holder) convertView.getTag();

		// While Homecatalistlist is empty, parses the array into it, appending in array order. Objects that throw
		// JSONException get an empty entry, so positions stay in step with the array.
		if (Homecatalistlist.isEmpty()) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject object;
			try {
				object = array.getJSONObject(i);
				MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
				info.jsonToObj(object);
				Homecatalistlist.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
				Homecatalistlist.add(new MaterlaicrclePicInfo());
			}
		}
		}
		MaterlaicrclePicInfo info = Homecatalistlist.get(position);

		LoadImageUtils.loadImage(act, info.getSpic_path(), hold.item_commodity_details_gv_iv);



		return convertView;
	}

	public class Holder {
		private ImageView item_commodity_details_gv_iv;
	}

}
