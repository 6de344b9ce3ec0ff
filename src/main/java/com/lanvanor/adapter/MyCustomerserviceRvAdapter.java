/*
 * Backs a RecyclerView of category tags, showing each tag's name with an indicator image on the
 * selected one. The selected index starts at 0 and changes only through setSelect. A tap does not
 * move the highlight itself; it passes the tapped position to the registered OnItemClickListener,
 * so the highlight moves only after setSelect is called and the rows are rebound.
 */
package com.lanvanor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyCustomerserviceTagInfo;

import java.util.List;

public class MyCustomerserviceRvAdapter extends RecyclerView.Adapter<MyCustomerserviceRvAdapter.ViewHolde> {
	private List<MyCustomerserviceTagInfo> mList;
	private int select = 0;
	private OnItemClickListener listener;

	public MyCustomerserviceRvAdapter(List<MyCustomerserviceTagInfo> mList) {
		this.mList = mList;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public int getSelect() {
		return select;
	}

	public List<MyCustomerserviceTagInfo> getmList() {
		return mList;
	}

	@Override
	public void onBindViewHolder(ViewHolde holde, final int position) {
		MyCustomerserviceTagInfo info = mList.get(position);
		holde.tv.setText(info.getScata_name());
		// The select check below always overwrites this visibility, so the final indicator state
		// depends only on select.
		if (position == 0) {
			holde.iv.setVisibility(View.VISIBLE);
		} else {
			holde.iv.setVisibility(View.INVISIBLE);
		}
		// The click handler captures the position bound here. If no listener is registered, taps
		// are ignored.
		holde.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(position);
				}
			}

		});
		if (select == position) {
			holde.iv.setVisibility(View.VISIBLE);
		} else {
			holde.iv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerservice_rv, parent, false);
		return new ViewHolde(view);
	}

	public void setmList(List<MyCustomerserviceTagInfo> list) {
		this.mList = list;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the index; rows show the new indicator once they are rebound, for example
	 * through notifyDataSetChanged.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	public class ViewHolde extends RecyclerView.ViewHolder {
		public TextView tv;
		public ImageView iv;
		private LinearLayout ll;

		public ViewHolde(View itemView) {
			super(itemView);
			ll = (LinearLayout) itemView.findViewById(R.id.item_customerservice_rv_ll);
			tv = (TextView) itemView.findViewById(R.id.item_customerservice_rv_tv);
			iv = (ImageView) itemView.findViewById(R.id.item_customerservice_rv_iv);
		}
	}
}
