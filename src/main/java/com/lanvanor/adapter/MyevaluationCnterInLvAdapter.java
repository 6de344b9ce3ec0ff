/*
 * Lists the products of one order that is awaiting evaluation, each row with an image, a name and
 * a subtitle or description. MyevaluationCnterLvAdapter creates one instance per bound order row
 * and fills it through addSubList before setting it on that row's MyListView. The is_meal flag on
 * each entry decides whether meal fields or product fields are shown.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyevaluationCnterNotInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyevaluationCnterInLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyevaluationCnterInLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyevaluationCnterNotInfos>();
	}

	/**
	 * Appends without notifying the view; the outer adapter calls it once on a fresh instance.
	 */
	public void addSubList(List<MyevaluationCnterNotInfos> sub) {
		list.addAll(sub);
	}

	/**
	 * An already empty list is left as is; otherwise every entry is removed.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	private List<MyevaluationCnterNotInfos> list;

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
		Holder holder = null;
		// The first inflation stores a holder with the looked-up views as the tag; later recycled
		// rows reuse it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluationcenter_in, null);
			holder = new Holder();
			holder.iv = (OvalImageView) convertView
					.findViewById(R.id.item_evaluationcenter_in_iv);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_in_name_tv);
			holder.rule_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_in_rule_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyevaluationCnterNotInfos info = list.get(position);
		// Only the exact value "Y" uses the meal picture, title and subtitle; anything else shows
		// the product face image, name and description.
		if (info.getIs_meal().equals("Y")) {
			LoadImageUtils.loadImage(act, info.getSmeal_pic(), holder.iv);
			holder.name_tv.setText(info.getSmeal_title());
			holder.rule_tv.setText(info.getSmeal_subtitle());
		} else {
			LoadImageUtils.loadImage(act, info.getSface_img(), holder.iv);
			holder.name_tv.setText(info.getSpro_name());
			holder.rule_tv.setText(info.getSpp_des());
		}
		return convertView;
	}

	public class Holder {
		private TextView name_tv, rule_tv;
		private OvalImageView iv;
	}
}
