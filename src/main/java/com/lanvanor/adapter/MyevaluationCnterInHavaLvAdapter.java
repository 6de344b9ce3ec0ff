/*
 * Lists products the user has already evaluated, each row showing an image, a name, a subtitle or
 * description, the evaluation creation time and a look link. Tapping the link opens
 * MyEvaluationDetailsActivitys with the row's neval_id; tapping the row's LinearLayout opens
 * CommodityDetailsActvity with its npro_id. Both click handlers read the position stored in the
 * clicked view's tag and look up the entry in list at click time. Entries arrive through
 * addSubList, which does not notify the view, so the caller must call notifyDataSetChanged.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.activity.MyEvaluationDetailsActivitys;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyevaluationCnterHavaInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyevaluationCnterInHavaLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyevaluationCnterInHavaLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyevaluationCnterHavaInfo>();
	}

	public void addSubList(List<MyevaluationCnterHavaInfo> sub) {
		list.addAll(sub);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * The click handlers read this at tap time, so a stored position points to whatever entry sits
	 * at that index when the tap happens.
	 */
	private List<MyevaluationCnterHavaInfo> list;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The holder is created only for a newly inflated row and stored as its tag; recycled rows
		// read it back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluation_hava, null);
			holder = new Holder();
			holder.ll=(LinearLayout) convertView.findViewById(R.id.item_evaluationcenter_in_ll);
			holder.iv = (OvalImageView) convertView
					.findViewById(R.id.item_evaluationcenter_in_iv);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_in_name_tv);
			holder.rule_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_in_rule_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_in_time_tv);
			holder.look_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_look_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyevaluationCnterHavaInfo info = list.get(position);
		// Only the exact string "Y" picks the meal picture, title and subtitle; any other value
		// uses the product face image, name and description.
		if (info.getIs_meal().equals("Y")) {
			LoadImageUtils.loadImage(act, info.getSmeal_pic(), holder.iv);
			holder.name_tv.setText(info.getSmeal_title());
			holder.rule_tv.setText(info.getSmeal_subtitle());
		} else {
			LoadImageUtils.loadImage(act, info.getSface_img(), holder.iv);
			holder.name_tv.setText(info.getSpro_name());
			holder.rule_tv.setText(info.getSpp_des());
		}
		holder.time_tv.setText(info.getDcreate_time());
		// The position is stored on the view and read back in onClick, so after recycling the
		// handler uses the position from the row's most recent bind.
		holder.look_tv.setTag(position);
		// Each bind attaches a new listener, which replaces the one set for the row's earlier
		// position.
		holder.look_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it =new Intent(act,MyEvaluationDetailsActivitys.class);
				// The tag is cast back to Integer to index list, and that entry's evaluation id is
				// passed as the neval_id extra.
				it.putExtra("neval_id", list.get((Integer) v.getTag()).getNeval_id());
				act.startActivity(it);
			}
		});
		// Gives the whole row the same position tag, so a tap anywhere on the LinearLayout
		// resolves to this entry's product.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(act,CommodityDetailsActvity.class);
				it.putExtra("npro_id", list.get((Integer)v.getTag()).getNpro_id());
				it.putExtra("ninfo_id", "");
				act.startActivity(it);
			}
		});
		return convertView;
	}

	public class Holder {
		private TextView name_tv, rule_tv, time_tv,look_tv;
		private OvalImageView iv;
		private LinearLayout ll;
	}
}
