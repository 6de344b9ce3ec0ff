/*
 * Binds a list of CommonPinterestInfo records into RecyclerView cards showing an image, name,
 * subtitle, price and an optional sold count. onCreateViewHolder inflates the card, and
 * MyViewHolder looks up its views once. onBindViewHolder fills them for each position and hooks
 * the card's click to the listener. The list is kept by reference, and setList swaps it without
 * calling any notify method, so the caller has to refresh the view.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonPinterestInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.List;

public class CommonPinterestAdapter extends
		RecyclerView.Adapter<CommonPinterestAdapter.MyViewHolder> {
	private Context act;
	private OnItemClickListener listener;
	private List<CommonPinterestInfo> list;

	public CommonPinterestAdapter(List<CommonPinterestInfo> list, Context act) {
		this.list = list;
		this.act = act;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Returns the live list, so changes made through it show on the next bind.
	 */
	public List<CommonPinterestInfo> getList() {
		return list;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		CommonPinterestInfo info = list.get(position);
		LoadImageUtils.loadImage(act, info.getSface_img(), holder.imageView);
		holder.tv1.setText(info.getSpro_name());
		holder.tv2.setText(info.getSsub_name());
		holder.tv3.setText(info.getNsale_price());
		// An empty sold count clears the text.
		if (!info.getSold_count().equals("")) {
			holder.tv2s.setText("已售" + info.getSold_count() + "件");
		}else{
			// Clearing is needed because holders are reused, and a card would otherwise keep the
			// sold text of the item last bound to it.
			holder.tv2s.setText("");
		}
		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is read at click time, so one set after binding still receives the
				// click; with none set, the click does nothing.
				if (null != listener) {
					listener.onClick(position);
				}
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_common_ponteres, parent, false);
		MyViewHolder myViewHolder = new MyViewHolder(view);
		return myViewHolder;
	}

	public void setList(List<CommonPinterestInfo> list) {
		this.list = list;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		LinearLayout ll;
		OvalImageTopView imageView;
		TextView tv1, tv2,tv2s, tv3;

		public MyViewHolder(View itemView) {
			super(itemView);
			ll = (LinearLayout) itemView
					.findViewById(R.id.item_commom_ponteres_ll);
			imageView = (OvalImageTopView) itemView
					.findViewById(R.id.item_commom_ponteres_iv);
			tv1 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv1);
			tv2 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2);
			tv2s = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv2s);

			tv3 = (TextView) itemView.findViewById(R.id.item_commom_ponteres_tv3);
		}

	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
