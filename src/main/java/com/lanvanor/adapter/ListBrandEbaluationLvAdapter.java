/*
 * Feeds a ListView with brand evaluation rows kept in an internal list that callers grow with
 * addSubList and empty with clear. getView inflates item_list_brand only when no recycled row is
 * passed in, and keeps the five child views in a Holder stored as the row's tag. It then fills the
 * avatar, nickname, star rating, creation time and comment text from the entry at that position.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.ListBrandEvaluationInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.NoEnableRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ListBrandEbaluationLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	/**
	 * Created empty in the constructor and never null afterwards; addSubList appends rather than
	 * replaces, so a refresh needs clear before addSubList.
	 */
	private List<ListBrandEvaluationInfo> list;

	public ListBrandEbaluationLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<ListBrandEvaluationInfo>();
	}

	/**
	 * Copies the elements into the adapter's own list but does not notify the view, so the caller
	 * must call notifyDataSetChanged.
	 */
	public void addSubList(List<ListBrandEvaluationInfo> list) {
		this.list.addAll(list);
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the evaluation entry.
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
			convertView = inflater.inflate(R.layout.item_list_brand, null);
			hold = new Holder();
			hold.iv = (CircleImageView) convertView.findViewById(R.id.item_list_brand_iv);
			hold.brand_tv = (TextView) convertView.findViewById(R.id.item_list_brand_tv);
			hold.ratingBar = (NoEnableRatingBar) convertView.findViewById(R.id.item_list_brand_rb);
			hold.time_tv = (TextView) convertView.findViewById(R.id.item_list_brand_time_tv);
			hold.content_tv = (TextView) convertView.findViewById(R.id.item_list_brand_content_tv);
			convertView.setTag(hold);
		} else
			hold = (Holder) convertView.getTag();
		ListBrandEvaluationInfo info = list.get(position);

		LoadImageUtils.loadImage(act, info.getShead_img(), hold.iv);

		hold.brand_tv.setText(info.getSnick_name());

		// getNstart must hold a numeric string: "4.5" becomes 4.5f, while null or non-numeric text
		// makes parseFloat throw.
		hold.ratingBar.setStar(Float.parseFloat(info.getNstart()));

		hold.time_tv.setText(info.getDcreate_time());

		hold.content_tv.setText(info.getScomment());


		return convertView;
	}

	public class Holder {

		private CircleImageView iv;
		private TextView brand_tv;
		private NoEnableRatingBar ratingBar;
		private TextView time_tv;
		private TextView content_tv;

	}

}
