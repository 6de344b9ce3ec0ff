/*
 * Shows notification entries in a list, each row with a send time, an image, a title and a brief
 * text. Callers fill the backing list through addSubList and empty it through clear. The list view
 * then calls getCount and getView. getView reuses a recycled row through the Holder stored in its
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.ArrayList;
import java.util.List;

public class ActpreferentialLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<NotifationnListInfo> list;
	public ActpreferentialLvAdapter(Activity act) {
		inflater =LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<NotifationnListInfo>();
	}

	/**
	 * Appends to the current entries rather than replacing them, so pages can be added batch by
	 * batch. The list view shows the change only after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void addSubList(List<NotifationnListInfo> list){
		this.list.addAll(list);
	}
	
	
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_preferential, null);
			holder = new Holder();
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_preferential_time_tv);
			holder.iv = (OvalImageTopView) convertView.findViewById(R.id.item_preferential_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_preferential_name_tv);
			holder.content_tv= (TextView) convertView.findViewById(R.id.item_preferential_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NotifationnListInfo info = list.get(position);
		
		holder.time_tv.setText(info.getDsend_time());
		// Image loading is handed to LoadImageUtils, with the activity as its context.
		LoadImageUtils.loadImage(act, info.getSpic(), holder.iv);
		holder.name_tv.setText(info.getStitle());
		holder.content_tv.setText(info.getSbrife());
		return convertView;
	}

	public class Holder{
		private OvalImageTopView iv;
		private TextView time_tv,name_tv,content_tv;
	}
}
