/*
 * Binds a list of DapeiTaocanTabInfo tabs into a RecyclerView, one text label per item showing the
 * tab's scata name. Only the position stored in select is drawn bold in common_home_toneS; every
 * other label is normal weight in common_three. Taps are forwarded to the OnItemClickListener set
 * by the owner as the bound position. The setters only store values and do not notify the adapter,
 * so the owner rebinds the rows itself after changing the list or the selection.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.DapeiTaocanTabInfo;

import java.util.List;

public class DapeiTaocanRvAdapter extends
        RecyclerView.Adapter<DapeiTaocanRvAdapter.ViewHolde> {
    private Context context;
    private OnItemClickListener listener;
    private List<DapeiTaocanTabInfo> mList;
    /**
     * -1 matches no position, so no label is highlighted until setSelect is given a valid index.
     */
    private int select = -1;
    public int getSelect() {
        return select;
    }

    public List<DapeiTaocanTabInfo> getmList() {
        return mList;
    }

    /**
     * Only stores the index; rows already on screen keep their old style until they are rebound,
     * for example after notifyDataSetChanged.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public void setmList(List<DapeiTaocanTabInfo> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DapeiTaocanRvAdapter(List<DapeiTaocanTabInfo> mList, Context mContext) {
        this.context = mContext;
        this.mList = mList;
    }

    public class ViewHolde extends RecyclerView.ViewHolder {
        public TextView tv1;// 分类名字

        public ViewHolde(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.item_home_menu_tv);
        }
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_mukuai, parent, false));
    }

    @Override
    public int getItemCount() {
        // mList is used directly, so the constructor or setmList must supply a non-null list.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolde holder, final int position) {
        final DapeiTaocanTabInfo info = mList.get(position);
        holder.tv1.setText(info.getScata_name());
        // Both branches set typeface and color because a recycled holder may still carry the
        // highlighted style of another position.
        if (select == position) {
            holder.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tv1.setTextColor(context.getResources().getColor(
                    R.color.common_home_toneS));
        } else {
            holder.tv1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tv1.setTextColor(context.getResources().getColor(
                    R.color.common_three));
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // receives it; the position is the one captured at bind time.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }
}
