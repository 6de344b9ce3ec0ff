/*
 * Lists HomeYuncanInfo entries in a RecyclerView. Each row is inflated from
 * item_home_gongxianyuncan and gets a face image loaded into an OvalImageView plus two text fields
 * for name and brief. Taps on the row container pass the row index to the single listener field,
 * which setListener and setOnItemClickListener both assign. mList is read directly for the count
 * and for binding, so setmList must be followed by a notify call from the caller.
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
import com.lanvanor.mode.HomeYuncanInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.List;

public class HomeYuncanRvAdapter extends RecyclerView.Adapter<HomeYuncanRvAdapter.ViewHolde> {

    private List<HomeYuncanInfo> mList;

    private Context context = null;

    /**
     * Shared by setListener, getListener and setOnItemClickListener; whichever setter is called
     * last decides the listener.
     */
    private OnItemClickListener listener;

    public HomeYuncanRvAdapter(List<HomeYuncanInfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<HomeYuncanInfo> getmList() {
        return mList;
    }

    /**
     * Replaces the reference without notifying the adapter; the caller must trigger the refresh.
     */
    public void setmList(List<HomeYuncanInfo> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gongxianyuncan, parent, false);
        return new ViewHolde(view);
    }

    public class ViewHolde extends RecyclerView.ViewHolder{

        private TextView gongxianyuncan_tv1;
        private TextView gongxianyuncan_tv2;
        public OvalImageView gongxianyuncan_iv;
        public LinearLayout gongxianyuncan_ll;

        /**
         * The layout must contain all four ids with these view types, or the casts throw
         * ClassCastException.
         */
        public ViewHolde(View itemView) {
            super(itemView);
            gongxianyuncan_ll = (LinearLayout) itemView.findViewById(R.id.item_home_gongxianyuncan_ll);
            gongxianyuncan_iv = (OvalImageView) itemView.findViewById(R.id.item_home_gongxianyuncan_iv);
            gongxianyuncan_tv1 = (TextView) itemView.findViewById(R.id.item_home_gongxianyuncan_tv1);
            gongxianyuncan_tv2 = (TextView) itemView.findViewById(R.id.item_home_gongxianyuncan_tv2);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolde holder, final int  position) {
        // position comes from the RecyclerView and is valid for mList only if every change to the
        // list was reported to the adapter.
        HomeYuncanInfo yuncanInfo = mList.get(position);
        LoadImageUtils.loadImage(context,yuncanInfo.getSface_img(),holder.gongxianyuncan_iv);
        holder.gongxianyuncan_tv1.setText(yuncanInfo.getSwh_name());
        holder.gongxianyuncan_tv2.setText(yuncanInfo.getSbrife());
        // Rebinding replaces the click listener, so the captured position is the one from this
        // bind.
        holder.gongxianyuncan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows render and accept taps before any listener is
                // registered.
                if(listener != null){
                    listener.onClick(position);
                }
            }
        });

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list would make this throw, so the constructor and setmList need a non-null list.
        return mList.size();
    }

}
