/*
 * Lists group names in a RecyclerView with at most one row marked by an icon. The row marked is
 * the one whose position equals select, and -1 marks none. A tap on a row's text passes its
 * position to the listener. The caller changes select and must then refresh the list itself.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.TheraiseabulkInfo;

import java.util.List;

public class TheraiseabulkLvAdapter extends RecyclerView.Adapter<TheraiseabulkLvAdapter .ViewHolde> {
	/**
	 * Position of the marked row; the default -1 matches no row.
	 */
	private int select =-1;
	private OnItemClickListener listener;// 声明自定义的接口
	private List<TheraiseabulkInfo> mList;
	
	public TheraiseabulkLvAdapter(List<TheraiseabulkInfo> mList) {
		super();
		this.mList = mList;
		
	}
	

	public List<TheraiseabulkInfo> getmList() {
		return mList;
	}

	/**
	 * Replaces the list reference without calling any notify method.
	 */
	public void setmList(List<TheraiseabulkInfo> mList) {
		this.mList = mList;
	}

	public int getSelect() {
		return select;
	}

	/**
	 * Does not redraw. Only rows bound after this call show the new marker, so the caller should
	 * call notifyDataSetChanged.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolde holder, final int position) {
		TheraiseabulkInfo info=mList.get(position);
		holder.tv1.setText(info.getSgroup_name());
		// With select 2, only row 2 shows the icon. Every other row is set to GONE, which also
		// clears the icon on recycled views.
		if(select==position){
			holder.iv.setVisibility(View.VISIBLE);
		}else{
			holder.iv.setVisibility(View.GONE);
		}
		// The position is fixed when the row is bound. If rows move without a rebind, the tap
		// reports the old position.
		holder.tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap before setOnItemClickListener is ignored.
				if (listener != null) {// 当接口不为null的时候，也就是已经创造了实例，已经new过

					listener.onClick(position);
					// 显示调用接口的方法，把点击的位置标记传过去
				}
			}
		});
	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theaiseabulks, parent, false);
		ViewHolde viewHolde = new ViewHolde(view);

		return viewHolde;
	}

	public class ViewHolde extends RecyclerView.ViewHolder {
		public TextView tv1;
		private ImageView iv;
		public ViewHolde(View view) {
			super(view);
			tv1 = (TextView)view.findViewById(R.id. item_theaiseabulks_tv);
			iv = (ImageView)view. findViewById(R.id.item_theaiseabulks_iv);
		}

	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	
}
