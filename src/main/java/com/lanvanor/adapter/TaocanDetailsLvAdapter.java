/*
 * Binds product reviews to a RecyclerView, one card per review. Each card shows avatar, nickname,
 * star rating, time, spec description and comment text. The list given to the constructor is kept,
 * not copied, so the caller's later edits show only after the caller notifies the adapter.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommondetailsEvaluationInfos;
import com.lanvanor.mode.TaocanDetailspingjiaInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.NoEnableRatingBar;

import java.util.List;

public class TaocanDetailsLvAdapter extends RecyclerView.Adapter<TaocanDetailsLvAdapter.ViewHolde> {
	private OnItemClickListener listener;// 声明自定义的接口
	private List<TaocanDetailspingjiaInfo> mList;
	private List<CommondetailsEvaluationInfos> mLists;
	/**
	 * Used for avatar loading. onCreateViewHolder inflates from the parent's context instead.
	 */
	private Context context = null;
    private CommonDetailsInlvAdapter Adapter;
	
	public TaocanDetailsLvAdapter(List<TaocanDetailspingjiaInfo> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolde holder, int position) {

		TaocanDetailspingjiaInfo info=mList.get(position);
		LoadImageUtils.loadImage(context, info.getShead_img(), holder.iv);
		holder.name_tv.setText(info.getSnick_name());
        // nstar is a string. Float.valueOf throws for text that is not a number, so "4.5" gives
        // 4.5 stars but "" fails the bind.
        Float star=Float.valueOf(info.getNstar());          
        holder.rb.setStar(star); 
		holder.time_tv.setText(info.getDcreate_time());
		holder.rule_tv.setText(info.getSpp_des());
		holder.content_tv.setText(info.getScomment());
		
		// Each card holds a nested RecyclerView. Here it is only set to a fixed size with no item
		// animations, and no adapter or data is given to it.
		holder.recyclerView.setHasFixedSize(true);
		holder.recyclerView.setItemAnimator(null);
		
		
	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, because the RecyclerView attaches the item view
		// itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commondity_details, parent, false);
		ViewHolde viewHolde = new ViewHolde(view);

		return viewHolde;
	}

	public class ViewHolde extends RecyclerView.ViewHolder {
		public CircleImageView iv;
		 private NoEnableRatingBar rb;
		private TextView name_tv,time_tv,rule_tv,content_tv;
		private RecyclerView recyclerView;
		public ViewHolde(View view) {
			super(view);
			iv = (CircleImageView) view.findViewById(R.id. item_commodity_details_iv);
			name_tv=(TextView) view.findViewById(R.id.item_commodity_details_name_tv);
	        rb=(NoEnableRatingBar) view.findViewById(R.id.item_commodity_details_rb);
			time_tv=(TextView) view.findViewById(R.id.item_commodity_details_time_tv);
			rule_tv=(TextView) view.findViewById(R.id.item_commodity_details_rule_tv);
			content_tv=(TextView) view.findViewById(R.id.item_commodity_details_content_tv);
			recyclerView=(RecyclerView)view. findViewById(R.id.item_commodity_details_gv);
		}

	}

	/**
	 * Stores the listener; nothing in this class calls it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	
}
