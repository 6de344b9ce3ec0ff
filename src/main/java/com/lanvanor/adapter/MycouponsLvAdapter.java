/*
 * Backs a list of coupons, each row showing the reduction, the spending threshold, the name, the
 * validity dates, a status image and a collapsible explanation. A parallel boolean array records
 * which rows have their explanation open. Tapping a row's explanation area flips that row's flag
 * and calls notifyDataSetChanged, which redraws the list so every row applies its flag again.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.MycouponsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class MycouponsLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<MycouponsInfo> list;
	private Activity act = null;
	private int currentItem = -1;
	/**
	 * One flag per item telling whether that row's explanation section is shown; indexed by list
	 * position.
	 */
	private boolean[] showControl;

	// 插入数据的方法
	public void addSubList(List<MycouponsInfo> list) {
		this.list.addAll(list);
		// Rebuilt at the new list size on each append, so every row's explanation is collapsed
		// again after new data arrives.
		showControl = new boolean[this.list.size()];
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(showControl.length);
	}
	// 清空数据的方法
	public void clear() {
		if (null != list && list.size() > 0) {
			list.clear();
		}
	}

	public MycouponsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_coupons, null);
			holder = new Holder();
			holder.item_my_coupons_iv = (LinearLayout) convertView.findViewById(R.id.item_my_coupons_iv);
			holder.item_my_coupons_money_tv = (TextView) convertView.findViewById(R.id.item_my_coupons_money_tv);
			holder.item_my_coupons_state_tv = (TextView) convertView.findViewById(R.id.item_my_coupons_state_tv);
			holder.item_my_coupons_tv1 = (TextView) convertView.findViewById(R.id.item_my_coupons_tv1);
			holder.item_my_coupons_tv2 = (TextView) convertView.findViewById(R.id.item_my_coupons_tv2);
			holder.item_my_coupons_bottom_ll = (LinearLayout) convertView.findViewById(R.id.item_my_coupons_bottom_ll);
			holder.item_my_coupons_state_iv = (ImageView) convertView.findViewById(R.id.item_my_coupons_state_iv);
			holder.item_my_coupons_sm_ll = (LinearLayout) convertView.findViewById(R.id.item_my_coupons_sm_ll);
			holder.item_my_coupons_bottom_tv = (TextView) convertView.findViewById(R.id.item_my_coupons_bottom_tv);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}
		final MycouponsInfo i = list.get(pos);
		holder.item_my_coupons_money_tv.setText(i.getNreduct_amount());
		holder.item_my_coupons_state_tv.setText("满"+i.getNfull_amount()+"可使用");
		holder.item_my_coupons_tv1.setText(i.getScoupon_name());
		// Keeps only the part before the first space, so values in the form "yyyy-MM-dd HH:mm:ss"
		// display as "yyyy-MM-dd".
		String[] start_time=i.getDstart_time().split(" ");
		String[] end_time=i.getDend_time().split(" ");
		holder.item_my_coupons_tv2.setText(start_time[0]+" - "+end_time[0]);
		// An empty description falls back to the text "暂无说明".
		if (i.getScontent().equals("")){
			holder.item_my_coupons_bottom_tv.setText("暂无说明");
		}else {
			holder.item_my_coupons_bottom_tv.setText(i.getScontent());
		}
		// Only the expired and used statuses set an image. Any other status clears the image,
		// so a recycled row does not keep its previous one.
		if (i.getSstatus().equals("已过期")) {
			holder.item_my_coupons_state_iv.setImageResource(R.drawable.my_coupons_havaguoqi);
		} else if (i.getSstatus().equals("已使用")) {
			holder.item_my_coupons_state_iv.setImageResource(R.drawable.my_coupons_havashiyongs);
		} else {
			holder.item_my_coupons_state_iv.setImageDrawable(null);
		}

		// The tag carries the position into the click listener, so a recycled row toggles the flag
		// of the item it currently shows.
		holder.item_my_coupons_sm_ll.setTag(pos);
		// Visibility is set on every bind, both visible and gone, so a recycled row does not keep
		// the expanded state of its previous item.
		if (showControl[pos]) {
			holder.item_my_coupons_bottom_ll.setVisibility(View.VISIBLE);
		} else holder.item_my_coupons_bottom_ll.setVisibility(View.GONE);

		holder.item_my_coupons_sm_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int tag =(int)view.getTag();
				if (showControl[tag]) {
					showControl[tag] = false;
				} else {
					showControl[tag] = true;
				}
				// Redraws the list so getView applies the changed flag; the click itself changes
				// no views.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}


	public class Holder {
		private LinearLayout item_my_coupons_iv;//背景
		private TextView item_my_coupons_money_tv;//金额
		private TextView item_my_coupons_state_tv;//满减相关信息
		private TextView item_my_coupons_tv1;//优惠券名称
		private TextView item_my_coupons_tv2;//有效期时间
		private TextView item_my_coupons_bottom_tv;//底部即说明文字
		private LinearLayout item_my_coupons_bottom_ll;//说明区域，点开时显示
		private ImageView item_my_coupons_state_iv;//优惠券是否过期
		private LinearLayout item_my_coupons_sm_ll;//说明点击事件
		private View item_my_coupons_bottom_view;
	}
}
