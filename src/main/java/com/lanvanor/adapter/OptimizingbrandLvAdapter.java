/*
 * Shows a RecyclerView list of trade tags by name and marks at most one row, the one whose index
 * equals select, by making its icon visible. Taps on a row's name text go to the
 * OnItemClickListener as the row position. The adapter never changes select itself, and setSelect
 * makes no notify call, so rows change their mark only when they are bound again.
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
import com.lanvanor.mode.OptimizingbrandTagInfos;

import java.util.List;

public class OptimizingbrandLvAdapter extends RecyclerView.Adapter<OptimizingbrandLvAdapter.ViewHolde> {
    private List<OptimizingbrandTagInfos> mList;
    private OnItemClickListener listener;
    /**
     * -1 matches no position, so no row is marked until setSelect is called.
     */
    private int select = -1;
    public List<OptimizingbrandTagInfos> getmList() {
        return mList;
    }
    public void setmList(List<OptimizingbrandTagInfos> mList) {
        this.mList = mList;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list given to the constructor or setmList must not be null.
        return mList.size();
    }

    public OptimizingbrandLvAdapter(List<OptimizingbrandTagInfos> mList) {
        this.mList = mList;
    }


    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theaiseabulks, parent, false);
        ViewHolde holde= new ViewHolde(view);
        return holde;
    }

    @Override
    public void onBindViewHolder(ViewHolde holde, final int position) {
        OptimizingbrandTagInfos optimizingbrandTagInfos = mList.get(position);
        holde.tv1.setText(optimizingbrandTagInfos.getStrade_name());
        // Both branches set the visibility because a recycled holder may still show the icon from
        // another row.
        if(select==position){
            holde.iv.setVisibility(View.VISIBLE);
        }else {
            holde.iv.setVisibility(View.GONE);
        }
        holde.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener is called. The reported position
                // is the one captured when the row was bound.
                if (listener!=null){
                    listener.onClick(position);
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolde extends RecyclerView.ViewHolder {
        public TextView tv1;
        private ImageView iv;

        public ViewHolde(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.item_theaiseabulks_tv);
            iv = itemView.findViewById(R.id.item_theaiseabulks_iv);
        }
    }
}
