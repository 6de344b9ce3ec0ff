/*
 * Shows brand entries in a RecyclerView: onCreateViewHolder inflates item_home_youxuanpinpai,
 * ViewHolde looks up its views once, and onBindViewHolder fills them from the HomebrandListInfo at
 * the bound position. A tap on a row's container goes to the registered OnItemClickListener as
 * that row's index. Both getItemCount and onBindViewHolder read mList directly, so after setmList
 * or any change to the list the caller must notify the adapter before the next layout pass.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HomebrandListInfo;
import com.lanvanor.util.LoadImageUtils;

import java.util.List;

public class HomeYouxuapinpaiRvAdapter extends RecyclerView.Adapter<HomeYouxuapinpaiRvAdapter.ViewHolde> {

    /**
     * Backing list; its size is the row count and each index maps to exactly one row.
     */
    private List<HomebrandListInfo> mList;

    /**
     * Used only as the context for LoadImageUtils when each row image is loaded.
     */
    private Context context = null;

    /**
     * Null until setOnItemClickListener is called; while null, row taps do nothing.
     */
    private OnItemClickListener listener;

    public HomeYouxuapinpaiRvAdapter(List<HomebrandListInfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<HomebrandListInfo> getmList() {
        return mList;
    }

    /**
     * Swaps the reference only and sends no notify call, so the rows on screen stay stale until
     * the caller notifies the adapter.
     */
    public void setmList(List<HomebrandListInfo> mList) {
        this.mList = mList;
    }

    @Override
    public HomeYouxuapinpaiRvAdapter.ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_youxuanpinpai, parent, false);
        return new HomeYouxuapinpaiRvAdapter.ViewHolde(view);
    }

    /**
     * Holds the three text views, the image and the clickable container so that binding a recycled
     * row does not repeat findViewById.
     */
    public class ViewHolde extends RecyclerView.ViewHolder{

        private TextView youxuanpinpai_tv1;
        private TextView youxuanpinpai_tv2;
        private TextView youxuanpinpai_tv3;
        public ImageView youxuanpinpai_iv;
        public LinearLayout youxuanpinpai_ll;

        public ViewHolde(View itemView) {
            super(itemView);
            youxuanpinpai_ll = (LinearLayout) itemView.findViewById(R.id.item_home_youxuanpinpai_ll);
            youxuanpinpai_iv = (ImageView) itemView.findViewById(R.id.item_home_youxuanpinpai_iv);
            youxuanpinpai_tv1 = (TextView) itemView.findViewById(R.id.item_home_youxuanpinpai_tv1);
            youxuanpinpai_tv2 = (TextView) itemView.findViewById(R.id.item_home_youxuanpinpai_tv2);
            youxuanpinpai_tv3 = (TextView) itemView.findViewById(R.id.item_home_youxuanpinpai_tv3);
        }
    }

    @Override
    public void onBindViewHolder(HomeYouxuapinpaiRvAdapter.ViewHolde holder, final int  position) {
        HomebrandListInfo listInfo = mList.get(position);
        LoadImageUtils.loadImage(context,listInfo.getSbrand_pic(),holder.youxuanpinpai_iv);
        holder.youxuanpinpai_tv1.setText(listInfo.getSbrand_name());
        holder.youxuanpinpai_tv2.setText(listInfo.getScomment());
        // The count is joined to a fixed text suffix, so a pro_count of 12 shows as "12" followed
        // by that suffix.
        holder.youxuanpinpai_tv3.setText(listInfo.getPro_count() + "种商品");
        // A new listener is attached on every bind so a recycled container reports the position
        // from this bind, not from an earlier one.
        holder.youxuanpinpai_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(position);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list from the constructor or from setmList makes this throw.
        return mList.size();
    }

}
