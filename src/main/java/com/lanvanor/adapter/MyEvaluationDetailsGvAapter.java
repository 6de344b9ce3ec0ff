/*
 * Backs a grid of evaluation-detail images, loading each entry's spic into an oval image view
 * through LoadImageUtils. Entries accumulate in an internal list through addSubList and are
 * removed with clear. Cells reuse a Holder kept in the view tag.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MyEvaluationDetailsActivitysInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationDetailsGvAapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<MyEvaluationDetailsActivitysInfo> list;
	private Activity act = null;

	public MyEvaluationDetailsGvAapter(Activity aty) {
		this.inflater = LayoutInflater.from(aty);
		this.act = aty;
		list = new ArrayList<MyEvaluationDetailsActivitysInfo>();
	}

	public void addSubList(List<MyEvaluationDetailsActivitysInfo> l) {
		this.list.addAll(l);
	}

	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entry, so getItem cannot be used to reach the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		Holder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_my_evaluationdetails, null);
			holder = new Holder();
			holder.imageView = (OvalImageView) contentView.findViewById(R.id.item_evaluation_iv);
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}
		// Binding runs on every call, so a reused cell reloads the image for its new position
		// instead of keeping the old one.
		MyEvaluationDetailsActivitysInfo info = list.get(arg0);
		LoadImageUtils.loadImage(act, info.getSpic(), holder.imageView);
		return contentView;

	}

	public class Holder {
		private OvalImageView imageView;
	}
}
