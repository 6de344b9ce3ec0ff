/*
 * Lists product evaluations in a ListView, one row per CommodityEvaluationInfo, using a view
 * holder cached in each row's tag. Rows show the reviewer's avatar, nickname, star rating, time,
 * spec text and comment. Below them is a three-column staggered grid of review pictures fed by
 * CommonDetailsInlvAdapterS. The list starts empty and is filled with addSubList, emptied with
 * clear or replaced with setList; none of these notify the ListView, so the caller must call
 * notifyDataSetChanged.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityEvaluationInfo;
import com.lanvanor.mode.CommodityEvaluationInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;
import com.lanvanor.view.NoEnableRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:CommondityEvaluationLvAdapter
 * @Description 自定义ListView适配器
 */
public class CommondityEvaluationLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<CommodityEvaluationInfo> list;
	/**
	 * Holds the picture adapter built for the most recently bound row; each bind replaces it.
	 */
	private CommonDetailsInlvAdapterS Adapter;

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public CommondityEvaluationLvAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		act = activity;
		list = new ArrayList<CommodityEvaluationInfo>();
	}

	public void addSubList(List<CommodityEvaluationInfo> listss) {
		list.addAll(listss);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record; read records through getList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<CommodityEvaluationInfo> getList() {
		return list;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		Holder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_commondity_details, null);
			holder = new Holder();
			holder.iv = (CircleImageView) view
					.findViewById(R.id.item_commodity_details_iv);
			holder.name_tv = (TextView) view
					.findViewById(R.id.item_commodity_details_name_tv);
			holder.rb = (NoEnableRatingBar) view
					.findViewById(R.id.item_commodity_details_rb);
			holder.time_tv = (TextView) view
					.findViewById(R.id.item_commodity_details_time_tv);
			holder.rule_tv = (TextView) view
					.findViewById(R.id.item_commodity_details_rule_tv);
			holder.content_tv = (TextView) view
					.findViewById(R.id.item_commodity_details_content_tv);
			holder.recyclerView = (RecyclerView) view
					.findViewById(R.id.item_commodity_details_gv);
			// Added only when the row view is created, so reused rows don't stack extra
			// decorations.
			holder.recyclerView
					.addItemDecoration(new StaggeredDividerItemDecorations(act,
							10f, 2));
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		CommodityEvaluationInfo info = list.get(position);
		// The row at index i reads entry i of its own evaluation's pingjia_list, so row 2 shows
		// getPingjia_list().get(2) of list.get(2). Any exception in this block, such as an index
		// beyond that list or a star value that can't be converted, ends binding silently. The
		// row's views then keep what they showed before.
		try {
			LoadImageUtils.loadImage(act,
					info.getPingjia_list().get(position).getShead_img(),
					holder.iv);

			holder.name_tv.setText(info.getPingjia_list().get(position)
					.getSnick_name());
			Float star = Float.valueOf(info.getPingjia_list().get(position)
					.getNstar());
			holder.rb.setStar(star);

			holder.time_tv.setText(info.getPingjia_list().get(position)
					.getDcreate_time());
			holder.rule_tv.setText(info.getPingjia_list().get(position)
					.getSpp_des());
			holder.content_tv.setText(info.getPingjia_list().get(position)
					.getScomment());

			holder.recyclerView.setHasFixedSize(true);
			holder.recyclerView.setItemAnimator(null);
			holder.recyclerView
					.setLayoutManager(new FullyStaggeredGridLayoutManager(3,
							StaggeredGridLayoutManager.VERTICAL));
			// A new picture adapter is built on every bind, and the grid also gets a fresh layout
			// manager each time.
			Adapter = new CommonDetailsInlvAdapterS(info.getPingjia_list()
					.get(position).getPingjia_pic_list(), act);
			Adapter.addSubList(info.getPingjia_list().get(position)
					.getPingjia_pic_list());
			holder.recyclerView.setAdapter(Adapter);
		} catch (Exception e) {
		}

		return view;
	}

	public void setList(List<CommodityEvaluationInfo> list) {
		this.list = list;
	}

	public class Holder {
		public CircleImageView iv;
		private TextView name_tv;
		private NoEnableRatingBar rb;
		private TextView time_tv;
		private TextView rule_tv;
		private TextView content_tv;
		private RecyclerView recyclerView;
	}
}
