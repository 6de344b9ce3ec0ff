/*
 * Binds HomeYuncanInfo items into rows inflated from the item_home_gongxianyuncan layout: name and
 * brief go into two TextViews, and LoadImageUtils loads the face image into an OvalImageView. A
 * tap on the row container calls the registered OnItemClickListener with the row index. The
 * adapter keeps no copy of the data. getItemCount and onBindViewHolder both read mList, so any
 * change to it must be followed by a notify call from the caller.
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

public class HomeYuncanRvInAdapter extends RecyclerView.Adapter<HomeYuncanRvInAdapter.ViewHolde> {

    private List<HomeYuncanInfo> mList;

    /**
     * Kept only to pass to LoadImageUtils for each face image.
     */
    private Context context = null;

    /**
     * One listener slot that both setListener and setOnItemClickListener write into; getListener
     * returns the current value, possibly null.
     */
    private OnItemClickListener listener;

    public HomeYuncanRvInAdapter(List<HomeYuncanInfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<HomeYuncanInfo> getmList() {
        return mList;
    }

    /**
     * Changes only the reference; rows redraw after the caller notifies the adapter.
     */
    public void setmList(List<HomeYuncanInfo> mList) {
        this.mList = mList;
    }

    @Override
    public HomeYuncanRvInAdapter.ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gongxianyuncan, parent, false);
        return new HomeYuncanRvInAdapter.ViewHolde(view);
    }

    /**
     * Caches the four row views at inflation so each bind only sets content.
     */
    public class ViewHolde extends RecyclerView.ViewHolder{

        private TextView gongxianyuncan_tv1;
        private TextView gongxianyuncan_tv2;
        public OvalImageView gongxianyuncan_iv;
        public LinearLayout gongxianyuncan_ll;

        /**
         * Each id must exist in the inflated layout with the matching view type, or the cast
         * fails.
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
    public void onBindViewHolder(HomeYuncanRvInAdapter.ViewHolde holder, final int  position) {
        // A bind for a position outside mList throws IndexOutOfBoundsException, so shrinking the
        // list requires a notify call.
        HomeYuncanInfo yuncanInfo = mList.get(position);
        LoadImageUtils.loadImage(context,yuncanInfo.getSface_img(),holder.gongxianyuncan_iv);
        holder.gongxianyuncan_tv1.setText(yuncanInfo.getSwh_name());
        holder.gongxianyuncan_tv2.setText(yuncanInfo.getSbrife());
        // The listener is rebuilt per bind because holders are recycled and the final position
        // must match the current row.
        holder.gongxianyuncan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap does nothing.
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
        // Reads the live list size, so appending to mList without notifying leaves the visible
        // count behind.
        return mList.size();
    }

}
