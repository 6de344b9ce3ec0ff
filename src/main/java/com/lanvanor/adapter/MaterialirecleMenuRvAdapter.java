/*
 * Supplies a RecyclerView with one row per tag, showing its name and marking the selected row.
 * select holds the highlighted index, or -1 for none. A tap only reports the position to the
 * OnItemClickListener, so the caller picks the new selection, calls setSelect and then refreshes
 * the adapter for the highlight to move.
 */
package com.lanvanor.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterialcircleTagInfo;

import java.util.List;

public class MaterialirecleMenuRvAdapter extends RecyclerView.Adapter<MaterialirecleMenuRvAdapter.ViewHolde> {

	private List<MaterialcircleTagInfo> mList;
	private int select = -1;
	private OnItemClickListener listener;

	public MaterialirecleMenuRvAdapter(List<MaterialcircleTagInfo> mList) {
		this.mList = mList;
	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_materialirecle_menu, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolde holde, final int position) {
		MaterialcircleTagInfo info = mList.get(position);

		holde.tv1.setText(info.getScata_name());

		// The text size is 14 in both branches; only the bold typeface and the visible indicator
		// set the selected row apart.
		if (select == position) {
			holde.tv1.setTextSize(14);
			holde.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			holde.iv.setVisibility(View.VISIBLE);
		} else {
			holde.tv1.setTextSize(14);
			holde.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			holde.iv.setVisibility(View.INVISIBLE);
		}
		// The position is fixed when the row is bound, and with no listener set a tap does
		// nothing.
		holde.tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public List<MaterialcircleTagInfo> getmList() {
		return mList;
	}

	/**
	 * Swaps the list reference without notifying the view; the new list is shown only after the
	 * caller refreshes the adapter.
	 */
	public void setmList(List<MaterialcircleTagInfo> mList) {
		this.mList = mList;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public class ViewHolde extends RecyclerView.ViewHolder {

		public TextView tv1;
		private ImageView iv;

		public ViewHolde(View itemView) {
			super(itemView);

			tv1 = (TextView) itemView.findViewById(R.id.item_home_menu_tv);
			iv = (ImageView) itemView.findViewById(R.id.item_home_menu_lv);
		}
	}

}
