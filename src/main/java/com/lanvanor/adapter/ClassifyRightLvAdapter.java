/*
 * Lists the products of the right-hand side of the classification screen. Callers fill it with
 * addSubList and empty it with clear, and must call notifyDataSetChanged themselves, because
 * neither method does. getView binds one row per product: image, name, subtitle, first warehouse
 * entry, brand and an optional tag. It also fills a nested list with a new
 * ClassifyRightinLvAdapter built from the product's kucun_list. Tapping the row opens
 * CommodityDetailsActvity for that product, and on API 23 and above an empty kucun_list greys the
 * image and shows the sold-out label.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.Prolist;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  * * 分类的右边适配器
 *  * 
 *  
 */
public class ClassifyRightLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<Prolist> list;
	private Activity context;
	/**
	 * Reassigned on every getView call, so it only ever refers to the inner adapter of the row
	 * bound most recently.
	 */
	private ClassifyRightinLvAdapter lvinAdapter;

	public ClassifyRightLvAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		list = new ArrayList<Prolist>();

	}

	private Handler handler;

	/**
	 * Appends after the current products; an ArrayList throws NullPointerException if given a null
	 * list.
	 */
	public void addSubList(List<Prolist> father) {
		list.addAll(father);
	}

	// 清除
	public void clear() {
		if (null != list && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * Caches a row's views on the row's tag so a recycled row skips the findViewById lookups.
	 */
	public class Holder {
		private LinearLayout item_menu_ll;
		private OvalImageView item_menu;
		private TextView item_menu_tv1;
		private TextView item_menu_tv2;
		private TextView item_menu_tv3;
		private TextView item_menu_tv3s;
		private MyListView MyListView;
		TextView shouwan_tv, item_commom_ponteres_tv4;

	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the boxed position, not the Prolist, so callers of getItem get an Integer.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_menu, null);
			holder.item_menu_ll = (LinearLayout) convertView
					.findViewById(R.id.item_menu_ll);
			holder.item_menu = (OvalImageView) convertView
					.findViewById(R.id.item_menu);
			holder.item_menu_tv1 = (TextView) convertView
					.findViewById(R.id.item_menu_tv1);
			holder.item_menu_tv2 = (TextView) convertView
					.findViewById(R.id.item_menu_tv2);
			holder.item_menu_tv3 = (TextView) convertView
					.findViewById(R.id.item_menu_tv3);
			holder.item_menu_tv3s = (TextView) convertView
					.findViewById(R.id.item_menu_tv3s);
			holder.MyListView = (MyListView) convertView
					.findViewById(R.id.item_menu_lv);
			holder.shouwan_tv = (TextView) convertView
					.findViewById(R.id.item_commom_ponteres_shouwan_tv);
			holder.item_commom_ponteres_tv4 = (TextView) convertView
					.findViewById(R.id.item_commom_ponteres_tv4);



			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Prolist item = list.get(position);
		LoadImageUtils.loadImage(context, item.getSface_img(), holder.item_menu);
		holder.item_menu_tv1.setText(item.getSpro_name());
		holder.item_menu_tv2.setText(item.getSsub_name());
		// 获取仓库
		holder.item_menu_tv3.setText(item.getCangku()[0]);
		// 获取品牌
		holder.item_menu_tv3s.setText(item.getSbrand_name());
		//商品标签
		String stags= item.getStags();
		// getStags must not return null, since equals is called on it; an empty string hides the
		// tag view.
		if (!stags.equals("")){
			holder.item_commom_ponteres_tv4.setVisibility(View.VISIBLE);
			holder.item_commom_ponteres_tv4.setText(item.getStags());
		}else{
			holder.item_commom_ponteres_tv4.setVisibility(View.GONE);
		}
		// View.setForeground only exists from API 23, so on older devices neither the overlay nor
		// the sold-out label is changed here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Both branches set both the overlay and the label, because a recycled row may
					// still carry the other state.
					if (item.getKucun_list().size()==0){
						holder.item_menu.setForeground(context.getDrawable(R.color.common_gray_trans));
						holder.shouwan_tv.setVisibility(View.VISIBLE);
					}else{
						holder.item_menu.setForeground(context.getDrawable(R.color.common_fullytrans));
						holder.shouwan_tv.setVisibility(View.GONE);
					}
		}


		// A new inner adapter per bind keeps one product's specifications from mixing with
		// another's; its constructor also builds its own quantity popup.
		lvinAdapter = new ClassifyRightinLvAdapter(context);


		lvinAdapter.addSubList(item.getKucun_list());
		holder.MyListView.setAdapter(lvinAdapter);


		// The listener reads the position back from the tag, so it acts on whichever product this
		// recycled row shows at click time.
		holder.item_menu_ll.setTag(position);
		holder.item_menu_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommodityDetailsActvity.class);
				intent.putExtra("npro_id",list.get((int)v.getTag()).getNpro_id());
				intent.putExtra("ninfo_id","");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	Handler Handler = new Handler() {
		@RequiresApi(api = Build.VERSION_CODES.KITKAT)
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				}
			} catch (Exception e) {
			}

		}

	};


}
