/*
 * Binds each review in mList to a row showing avatar, nickname, star rating, time, spec text and
 * comment, plus a nested three-column staggered grid of that review's pictures. onCreateViewHolder
 * inflates the row, and the ViewHolde constructor looks up its views and decorates the inner
 * RecyclerView. onBindViewHolder then fills the fields and gives the inner list a fresh layout
 * manager and a CommonDetailsInlvAdapter over the review's picture array.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommondetailsEvaluationInfo;
import com.lanvanor.mode.CommondetailsEvaluationInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;
import com.lanvanor.view.NoEnableRatingBar;

import java.util.List;

public class CommodityDetailsLvAdapter extends RecyclerView.Adapter<CommodityDetailsLvAdapter.ViewHolde> {
	private List<CommondetailsEvaluationInfo> mList;
	private Context context = null;
	private OnItemClickListener listener;
	private CommonDetailsInlvAdapter Adapter;
	private List<CommondetailsEvaluationInfos>mLists;

	public CommodityDetailsLvAdapter(List<CommondetailsEvaluationInfo> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	/**
	 * Declared as an inner class so its constructor can read the outer adapter's context when it
	 * builds the decoration.
	 */
	public class ViewHolde extends RecyclerView.ViewHolder {
		public CircleImageView iv;
		private TextView name_tv,time_tv,rule_tv,content_tv;
		private NoEnableRatingBar rb;
		private RecyclerView recyclerView;

		public ViewHolde(View view) {
			super(view);

			iv = (CircleImageView) view.findViewById(R.id.item_commodity_details_iv);
			name_tv = (TextView) view.findViewById(R.id.item_commodity_details_name_tv);
			rb = (NoEnableRatingBar) view.findViewById(R.id.item_commodity_details_rb);
			time_tv = (TextView) view.findViewById(R.id.item_commodity_details_time_tv);
			rule_tv = (TextView) view.findViewById(R.id.item_commodity_details_rule_tv);
			content_tv = (TextView) view.findViewById(R.id.item_commodity_details_content_tv);
			recyclerView = (RecyclerView) view.findViewById(R.id.item_commodity_details_gv);
			// The decoration is added once per holder in the constructor rather than on bind, so
			// rebinding a recycled row does not stack a second decoration.
			recyclerView.addItemDecoration(new StaggeredDividerItemDecorations(context, 10, 2));
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolde holder, int position) {
		CommondetailsEvaluationInfo evaluationInfo = mList.get(position);
		LoadImageUtils.loadImage(context, evaluationInfo.getShead_img(), holder.iv);
		holder.name_tv.setText(evaluationInfo.getSnick_name());
		Float star=Float.valueOf(evaluationInfo.getNstar()) ;
		holder.rb.setStar(star);
		holder.time_tv.setText(evaluationInfo.getDcreate_time());
		holder.rule_tv.setText(evaluationInfo.getSpp_des());
		holder.content_tv.setText(evaluationInfo.getScomment());

		holder.recyclerView.setHasFixedSize(true);
		// Turning off the item animator stops change animations inside the nested picture grid.
		holder.recyclerView.setItemAnimator(null);
		FullyStaggeredGridLayoutManager mFullyGridLayoutManager=	new FullyStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
		holder.recyclerView.setLayoutManager(mFullyGridLayoutManager);
		// A new inner adapter is built on every bind, so a recycled row always shows the pictures
		// of the review now at this position. The Adapter field keeps only the most recent one.
		Adapter = new CommonDetailsInlvAdapter(evaluationInfo.getPingjia_pic_list(), context);
		holder.recyclerView.setAdapter(Adapter);

	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commondity_details, parent, false);

		return new ViewHolde(view);
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
