/*
 * Lists orders awaiting evaluation, each row with its order time, a nested MyListView of its
 * products and an evaluate button. Each bind builds a new MyevaluationCnterInLvAdapter from the
 * entry's detail list. One shared listener, onclick, handles clicks by switching on the clicked
 * view's id. The evaluate button carries its row position as a tag, so the listener can fetch that
 * entry's norder_id and open MyEvaluationDetailsActivity. Entries arrive through addSubList, which
 * does not notify the view.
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

import com.lanvanor.activity.MyEvaluationDetailsActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyevaluationCnterNotInfo;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyevaluationCnterLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyevaluationCnterLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyevaluationCnterNotInfo>();
	}

	public void addSubList(List<MyevaluationCnterNotInfo> sub) {
		list.addAll(sub);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	private List<MyevaluationCnterNotInfo> list;
	/**
	 * Overwritten on every bind, so it only refers to the inner adapter of the most recently bound
	 * row.
	 */
	private MyevaluationCnterInLvAdapter lvAdapter;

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
		// A newly inflated row keeps its holder as the tag; recycled rows take it back instead of
		// looking up the views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluationcenter, null);
			holder = new Holder();
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_time_tv);
			holder.lv = (MyListView) convertView
					.findViewById(R.id.item_evaluationcenter_lv);
			holder.pingjia_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_pingjia_tv);
			holder.lookpingjia_ll = (LinearLayout) convertView
					.findViewById(R.id.item_evaluationcenter_lookpingjia_ll);
			holder.lookpingjiatime_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_lookpingjiatime_tv);
			holder.lookpingjia_tv = (TextView) convertView
					.findViewById(R.id.item_evaluationcenter_lookpingjia_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyevaluationCnterNotInfo info = list.get(position);
		holder.time_tv.setText(info.getDorder_time());
		// A fresh inner adapter per bind keeps a recycled row from listing the products of the
		// order it showed before.
		lvAdapter = new MyevaluationCnterInLvAdapter(act);
		lvAdapter.addSubList(info.getDetail_list());
		holder.lv.setAdapter(lvAdapter);
		// The row position is stored as the tag, because the single shared listener has no other
		// way to tell which row was tapped.
		holder.pingjia_tv.setTag(position);
		holder.pingjia_tv.setOnClickListener(onclick);
		return convertView;
	}

	public class Holder {
		private TextView time_tv, pingjia_tv, lookpingjiatime_tv,
				lookpingjia_tv;
		private MyListView lv;
		private LinearLayout lookpingjia_ll;
	}

	/**
	 * Shared by every row; the clicked view's id picks the action, and any row entry is found
	 * through the position kept in that view's tag.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Casts the tag back to Integer, looks up that entry and passes its norder_id to the
			// details screen.
			case R.id.item_evaluationcenter_pingjia_tv:
				Intent it = new Intent(act,MyEvaluationDetailsActivity.class);
				it.putExtra("norder_id", list.get((Integer) v.getTag()).getNorder_id());
				act.startActivity(it);
				break;
			// Opens the same details screen with no extras.
			case R.id.item_evaluationcenter_lookpingjia_tv:
				Intent it1 = new Intent(act,MyEvaluationDetailsActivity.class);
				act.startActivity(it1);
				break;
			}

		}
	};

}
