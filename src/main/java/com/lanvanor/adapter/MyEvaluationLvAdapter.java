/*
 * Shows a fixed list of evaluation rows, each inflated fresh with its string as the name and with
 * a rating bar. getView stores the latest row's views in the shared holder field. setAdapter binds
 * a picture grid from image_list to that holder, so it needs getView to have run and image_list to
 * hold an entry at the given index.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.EnableRatingBar;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<String> list;
	public List<List<String>> image_list;
	private Activity act = null;

	private EvaluateHolder holder;

	public MyEvaluationLvAdapter(Activity aty) {
		this.inflater = LayoutInflater.from(aty);
		this.act = aty;
		list = new ArrayList<String>();
		// The list is private, has no setter and is filled only here with two literal strings, so
		// getCount always returns 2.
		list.add(
				"ABC1ABC1ABC1ABC1ABC1ABC1ABC1ABC1ABC1ABC1ABC11ABC1ABC1ABC");
		list.add("ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2ABC2");
		image_list = new ArrayList<List<String>>();
	}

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
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		// No recycling: every call inflates a new row and replaces the shared holder, which
		// setAdapter uses afterwards.
		contentView = inflater.inflate(R.layout.item_evaluation, null);

		holder = new EvaluateHolder();
		holder.iv = (OvalImageView) contentView.findViewById(R.id.item_evaluaton_iv);
		holder.name_tv = (TextView) contentView.findViewById(R.id.item_evaluaton_name_tv);
		holder.rule_tv = (TextView) contentView.findViewById(R.id.item_evaluaton_rule_tv);
		holder.ratingBar = (EnableRatingBar) contentView.findViewById(R.id.evaluction_ratingBar);
		holder.ratingBar_gv = (GridView) contentView.findViewById(R.id.evaluction_ratingBar_gv);
		contentView.setTag(holder);
		holder.name_tv.setText(list.get(arg0));
		holder.ratingBar.setTag(arg0);

		holder.ratingBar.setOnRatingChangeListener(new EnableRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {

				Integer ci = (Integer) holder.ratingBar.getTag();
			}
		});

		return contentView;
	}

	/**
	 * image_list starts empty and nothing here fills it, so this throws IndexOutOfBoundsException
	 * unless an entry exists at index.
	 */
	public void setAdapter(int index) {
		CommonImageGridViewAdapter imagegvadapter = new CommonImageGridViewAdapter(act, image_list.get(index), 3);
		holder.ratingBar_gv.setAdapter(imagegvadapter);
		holder.ratingBar_gv.getLayoutParams();

	}

	/**
	 * getView fills these views for each row, but sets text only on name_tv; the grid receives
	 * data only through setAdapter.
	 */
	public class EvaluateHolder {
		private OvalImageView iv;
		private TextView name_tv;
		private TextView rule_tv;
		private EnableRatingBar ratingBar;
		private GridView ratingBar_gv;
	}
}
