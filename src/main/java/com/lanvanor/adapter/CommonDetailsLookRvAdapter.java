/*
 * Binds product cards, each showing name, subtitle, price, an optional tag, sold count and a cover
 * image. Clicks on the row's container are forwarded by position to an OnItemClickListener. The
 * list is shared with the caller through the constructor, getList and setList, and none of these
 * notify the RecyclerView.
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
import com.lanvanor.mode.CommondetailsLookInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageTopView;

import java.util.List;

/**
 *
 * 适配器
 */
public class CommonDetailsLookRvAdapter extends RecyclerView.Adapter<CommonDetailsLookRvAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to it appear after the next notify call.
     */
    private List<CommondetailsLookInfo> list;
    private Context context = null;
    private OnItemClickListener listener;

    public CommonDetailsLookRvAdapter(List<CommondetailsLookInfo> list,Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Field lookups happen once per holder here, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        OvalImageTopView imageView;
        LinearLayout ll;
        TextView tv1, tv2, tv2s, tv3,tv4;
        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.item_commom_ponteres_ll);
            imageView = (OvalImageTopView) view.findViewById(R.id.item_commom_ponteres_iv);
            tv1 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv1);
            tv2 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv2);
            tv2s = (TextView) view.findViewById(R.id.item_commom_ponteres_tv2s);
            tv3 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv3);
            tv4 = (TextView) view.findViewById(R.id.item_commom_ponteres_tv4);
        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<CommondetailsLookInfo> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CommondetailsLookInfo commondetailsLookInfo = list.get(position);
        holder.tv1.setText(commondetailsLookInfo.getSpro_name());
        holder.tv2.setText(commondetailsLookInfo.getSsub_name());
        holder.tv3.setText(commondetailsLookInfo.getNsale_price());
        LoadImageUtils.loadImage1(context,commondetailsLookInfo.getSface_img(),holder.imageView);
        // A null tag value throws here. An empty one hides tv4.
        if(!commondetailsLookInfo.getStags().equals("")) {
            holder.tv4.setVisibility(View.VISIBLE);
            holder.tv4.setText(commondetailsLookInfo.getStags());
        } else {
            holder.tv4.setVisibility(View.GONE);
        }
        // An empty count clears tv2s. A count of 12 shows "已售12件".
        if(!commondetailsLookInfo.getSold_count().equals("")) {
            holder.tv2s.setText("已售" + commondetailsLookInfo.getSold_count() + "件");
        }else{
            holder.tv2s.setText("");
        }

        // A new listener is attached on each bind so a recycled container reports the position it
        // now shows. That position is fixed at bind time, so it can be stale if items are inserted
        // or removed without a rebind.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is read when the click happens, so clicks before
                // setOnItemClickListener, or after it is set to null, are ignored.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_ponteres, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter to redraw.
     */
    public void setList(List<CommondetailsLookInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
