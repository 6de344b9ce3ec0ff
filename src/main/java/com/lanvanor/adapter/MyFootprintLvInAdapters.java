/*
 * Feeds a list view of browsing-history products grouped under time headings, with a check box on
 * each row for multi-selection. addSubList flattens grouped records into one flat list and keeps
 * the group time only on each group's first record, so getView can show a heading there and hide
 * it elsewhere. The records' selected flags hold the selection state: check box changes write into
 * them, and each change posts message 1802 to the caller's Handler saying whether all rows are now
 * selected. isSelectAll and notSelectAll set every flag and redraw.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFootprintInfo;
import com.lanvanor.mode.MyFootprintInfoss;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintLvInAdapters extends BaseAdapter {

	/**布局填充器*/
	private LayoutInflater inflater = null;
	/**上下文*/
	private Activity act = null;
	/** 是否处于删除状态中 */
	private boolean isDelete;
	/**数据实体类*/
	public List<MyFootprintInfoss> list;

	/**
	 * Receives message 1802 from NotificationMethod, with the all-selected result as its object.
	 */
	private Handler mHandler;

	/**构造函数*/
	public MyFootprintLvInAdapters(Activity act,Handler mHandler) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<MyFootprintInfoss>();
		this.mHandler = mHandler;
	}

	/**
	 * Flattens groups in order: a group with time "t1" and three items plus a group with time "t2"
	 * and two items give five rows whose times are t1, null, null, t2, null. The records are
	 * changed in place and appended, and the caller must call notifyDataSetChanged itself.
	 */
	public void addSubList(List<MyFootprintInfo> sublist) {
		for (int i =0;i <sublist.size();i++ ){
			for (int j =0;j <sublist.get(i).getData().size();j++ ){
				MyFootprintInfoss footprint = sublist.get(i).getData().get(j);
				if(j==0){
					footprint.setTime(sublist.get(i).getTime());
				}else{
					footprint.setTime(null);
				}
				list.add(footprint);
			}
		}
		initDate();
	}

	private void initDate() {
	}

	/**
	 * Empties the list without notifying the view, so the caller must trigger the redraw.
	 */
	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the record; getList().get(position) gives the data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public List<MyFootprintInfoss> getList() {
		return list;
	}

	//获取全部已选择的Nft_id
	public String getSelected(){
		StringBuilder builder = new StringBuilder();
		for (int i = 0 ;i < list.size();i++){
			if(list.get(i).isSelected()){
				builder.append(list.get(i).getNft_id()).append(",");
			}
		}
		if(!builder.toString().isEmpty()) {
			return builder.toString().substring(0, builder.toString().length() - 1);
		}else
			return "";
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collects, null);
			holder = new Holder();
			holder.tvTime = (TextView)convertView.findViewById(R.id.item_footprint_time_tv);
			holder.cb = (CheckBox)convertView.findViewById(R.id.item_collect_manager_select_iv);
			holder.item_collect_ll = (LinearLayout)convertView.findViewById(R.id.item_collect_ll);
			holder.item_collect_iv = (OvalImageView)convertView.findViewById(R.id.item_collect_iv);
			holder.item_collect_tv1 = (TextView)convertView.findViewById(R.id.item_collect_tv1);
			holder.item_collect_tv2 = (TextView)convertView.findViewById(R.id.item_collect_tv2);
			holder.item_collect_tv3 = (TextView)convertView.findViewById(R.id.item_collect_tv3);
			holder.item_collect_tv4 = (TextView)convertView.findViewById(R.id.item_collect_tv4);
			holder.item_info_ll = (LinearLayout)convertView.findViewById(R.id.item_collect_money_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyFootprintInfoss info = list.get(position);
		// Only rows that carry a time, which addSubList gives to the first record of each group,
		// show the heading.
		if(info.getTime()!=null&&!TextUtils.isEmpty(info.getTime())) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(info.getTime());
		}else {
			holder.tvTime.setVisibility(View.GONE);
		}

		LoadImageUtils.loadImage(act, info.getSface_img(), holder.item_collect_iv);
		holder.item_collect_tv1.setText(info.getSpro_name());
		holder.item_collect_tv2.setText(info.getSsub_name());
		if (info.getStags().equals("Y")) {
			holder.item_collect_tv3.setVisibility(View.VISIBLE);
		}
		holder.item_collect_tv4.setText(info.getNsale_price());
		// The tag holds the row position so the shared listener can find the record. The tag and
		// the listener are both set before setChecked, so the callback that setChecked fires on a
		// recycled view writes the record's own value back to the same position and posts a 1802
		// message.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(info.isSelected());

		holder.item_collect_ll.setTag(position);
		// The click reads the position from the tag and opens the product detail screen with that
		// row's npro_id and an empty ninfo_id.
		holder.item_collect_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, CommodityDetailsActvity.class);
				intent.putExtra("npro_id", list.get((Integer) v.getTag()).getNpro_id());
				intent.putExtra("ninfo_id", "");
				act.startActivity(intent);
			}
		});

		return convertView;
	}

	public class Holder {
		private TextView tvTime;
		private LinearLayout item_collect_ll;
		private OvalImageView item_collect_iv;
		private TextView item_collect_tv1;
		private TextView item_collect_tv2;
		private TextView item_collect_tv3;
		/**金额*/
		private TextView item_collect_tv4;
		private LinearLayout item_info_ll;
		/**单选*/
		private CheckBox cb;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setList(List<MyFootprintInfoss> list) {
		this.list = list;
	}

	/**
	 * One listener is shared by all rows. It copies the checked state into the record at the
	 * tagged position and then reports the select-all state.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			buttonView.getTag().toString();
			// 标记为列表位置，判断是哪个CheckBox
			list.get((Integer) buttonView.getTag()).setSelected(isChecked);
			NotificationMethod();
		}

	};

	public void NotificationMethod(){
		mHandler.sendMessage(mHandler.obtainMessage(1802,isAllSelected()));
	}

	/**
	 * Returns true when no row is unselected, which is also the result for an empty list.
	 */
	public boolean isAllSelected(){
		for(int i = 0; i<list.size();i++){
			if(list.get(i).isSelected()==false)
				return false;
		}
		return true;
	}

	public void isSelectAll(){
		for(int i = 0; i<list.size();i++){
			list.get(i).setSelected(true);
		}
		notifyDataSetChanged();
	}

	public void notSelectAll(){
		for(int i = 0; i<list.size();i++){
			list.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
}
